/*
 * Shows one view-model string in a layout whose root is a TextView kept privately as paybackText.
 * setViewModel sets dirty bit 0 and requests a rebind, invalidateAll sets bit 1, and
 * executeBindings takes and clears the flags under the lock, then sets the text. No fields are
 * observed, so onFieldChange reports nothing.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class SingleTextBindingImpl extends SingleTextBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // No id lookups: with a count of 1, mapBindings fills only slot 0, the root text view.
        sViewsWithIds = null;
    }
    // views
    private final TextView paybackText;

    // bit 0: view model changed, bit 1: full rebind requested
    private long mDirtyFlags = -1L;

    public SingleTextBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 1, sIncludes, sViewsWithIds));
    }


    private SingleTextBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No views are passed up because the superclass declares none; the root is kept here
        // instead.
        super(bindingComponent, root, 0
                );
        this.paybackText  = (TextView) bindings[0];
        // The root's mapping tag is cleared so setRootTag can attach this binding.
        this.paybackText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setViewModel((com.miletor.urbi.online.CustomResources) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(com.miletor.urbi.online.CustomResources ViewModel) {
        // Example: the constructor leaves the flags at 0x2; ORing 0x1 makes 0x3, and either bit
        // makes executeBindings set the text.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners hear of property 1 before the rebind is scheduled.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings()  {
        // Copying and zeroing in one locked step keeps a setViewModel that arrives during the
        // update from being lost; it sets a new bit and gets another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.miletor.urbi.online.CustomResources viewModel = this.viewModel;
        java.lang.String viewModelGetStringPclTicketCancelationScreenPaybackOption = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null view model leaves the string null, and null is then passed to setText.
                if (viewModel != null) {
                    // read viewModel.getString("pcl_ticket_cancelation_screen_payback_option")
                    viewModelGetStringPclTicketCancelationScreenPaybackOption = viewModel.getString("pcl_ticket_cancelation_screen_payback_option");
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The text comes from the "pcl_ticket_cancelation_screen_payback_option" string.
            TextViewBindingAdapter.setText(this.paybackText, viewModelGetStringPclTicketCancelationScreenPaybackOption);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is inside the 0x3 mask, so the next pass resets the text.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
