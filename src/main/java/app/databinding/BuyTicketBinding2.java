/*
 * Binds a layout whose root is a single Button and sets its label from the view model's string for
 * key buy_ticket. setViewModel sets bit 0x1 and invalidateAll sets 0x2, each followed by a rebind
 * request. executeBindings fetches and writes the label when either bit is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.adapters.TextViewBindingAdapter;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;

public class BuyTicketBinding2 extends BaseButtonBinding2  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Both are null because the button is the root and the only bound view, so mapBindings puts it
     * in slot 0 by itself.
     */
    private static final SparseIntArray sViewsWithIds = null;
    // 0x1: view model changed, 0x2: full rebind requested
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public BuyTicketBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private BuyTicketBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[0]
            );
        // Clears the layout tag that mapBindings used to find the button.
        this.actionButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            setViewModel((CustomResources) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(CustomResources ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // ORs in 0x1, so a pending full rebind from the constructor survives.
            mDirtyFlags |= 0x1L;
        }
        // Property id 1 matches the id setVariable accepts.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and clear under the lock, so changes made during this pass set new bits for the
            // next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelBuyTicket = null;
        CustomResources viewModel = this.viewModel;

        // 0x3 is 0x1 | 0x2. The constructor leaves 0x2, and 0x2 & 0x3 = 0x2, which is nonzero, so
        // the first pass fetches even before any model is set.
        if ((dirtyFlags & 0x3L) != 0) {
                // Without a model the label stays null.
                if (viewModel != null) {
                    viewModelBuyTicket = viewModel.getString("buy_ticket");
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // A null label reaches the adapter, and the button ends up showing no text.
            TextViewBindingAdapter.setText(this.actionButton, viewModelBuyTicket);
        }
    }
}
