/*
 * Binds the ticket cancellation layout to a CustomResources view model. The public constructor
 * maps the inflated tree into a slot array and hands the typed views to CancelTicketBindingBase.
 * setViewModel and invalidateAll set bits in mDirtyFlags and request a rebind. executeBindings
 * later takes and clears those bits under the object lock, then writes four strings, looked up by
 * key, into the cancel button, agree checkbox, info text and send button. With no view model set,
 * all four receive null.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.R;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class CancelTicketBinding extends app.databinding.CancelTicketBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps layout IDs to bindings-array slots 5 to 10; slot 0 (root) and slots 1 to 4 are not
     * listed here, and those are the views whose tags the constructor resets.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.cancelScrollView, 5);
        sViewsWithIds.put(R.id.sendLayout, 6);
        sViewsWithIds.put(R.id.buttonLayout, 7);
        sViewsWithIds.put(R.id.infoLayout, 8);
        sViewsWithIds.put(R.id.containerLayout, 9);
        sViewsWithIds.put(R.id.conditionLayout, 10);
    }


    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    // bit 0: view model changed, bit 1: full rebind requested
    private long mDirtyFlags = -1L;

    public CancelTicketBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 11 covers the root at slot 0 plus slots 1 to 10; for example R.id.containerLayout
        // is registered at 9, so bindings[9] becomes containerLayout.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private CancelTicketBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the base constructor's parameter order, not slot order: bindings[9] is
        // containerLayout, bindings[4] cancelButton, bindings[1] infoText and bindings[5] the
        // scroll view.
        super(bindingComponent, root, 0
              , (android.widget.LinearLayout) bindings[9]
              , (android.widget.Button) bindings[4]
              , (android.widget.CheckBox) bindings[2]
              , (android.widget.LinearLayout) bindings[10]
              , (android.widget.LinearLayout) bindings[7]
              , (android.widget.TextView) bindings[1]
              , (android.widget.LinearLayout) bindings[8]
              , (android.widget.LinearLayout) bindings[6]
              , (android.widget.ScrollView) bindings[5]
              , (android.widget.Button) bindings[3]
            );
        this.cancelButton.setTag(null);
        this.agreeCheckBox.setTag(null);
        this.infoText.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.sendButton.setTag(null);
        setRootTag(root);
        // Requesting a full rebind here makes the first executeBindings write all four texts even
        // if setViewModel is never called.
        invalidateAll();
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 1 is accepted; any other id returns false, and a value that is not a
        // CustomResources fails the cast.
        if (1 == variableId) {
            setViewModel((com.miletor.urbi.online.CustomResources) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.miletor.urbi.online.CustomResources ViewModel) {
        this.viewModel = ViewModel;
        // The lock shares mDirtyFlags with executeBindings; OR keeps a pending full-rebind bit
        // rather than replacing it.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags in one locked step means a setter called during the view
        // updates queues a new pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String ViewModelTxtIdentPcl_ticket_cancelation_screen_info_text = null;
        java.lang.String ViewModelTxtIdentPcl_ticket_cancelation_screen_cancel = null;
        java.lang.String ViewModelTxtIdentPcl_ticket_cancelation_screen_condition = null;
        java.lang.String ViewModelTxtIdentPcl_ticket_cancelation_screen_send = null;

        // Bit 0 (view model set) or bit 1 (full rebind) triggers the lookup; the starting value
        // -1L also passes, since 0x3 & -1 is 3.
        if ((dirtyFlags & 0x3L) != 0) {

                if (viewModel != null) {
                    ViewModelTxtIdentPcl_ticket_cancelation_screen_info_text = viewModel.getString("pcl_ticket_cancelation_screen_info_text");
                    ViewModelTxtIdentPcl_ticket_cancelation_screen_cancel = viewModel.getString("pcl_ticket_cancelation_screen_cancel");
                    ViewModelTxtIdentPcl_ticket_cancelation_screen_send = viewModel.getString("pcl_ticket_cancelation_screen_send");
                    ViewModelTxtIdentPcl_ticket_cancelation_screen_condition = viewModel.getString("pcl_ticket_cancelation_screen_condition");
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.cancelButton, ViewModelTxtIdentPcl_ticket_cancelation_screen_cancel);
            TextViewBindingAdapter.setText(this.agreeCheckBox, ViewModelTxtIdentPcl_ticket_cancelation_screen_condition);
            TextViewBindingAdapter.setText(this.infoText, ViewModelTxtIdentPcl_ticket_cancelation_screen_info_text);
            TextViewBindingAdapter.setText(this.sendButton, ViewModelTxtIdentPcl_ticket_cancelation_screen_send);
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
    public void invalidateAll() {
        synchronized(this) {
            // Plain assignment replaces any pending bits; bit 1 alone is enough for
            // executeBindings to refresh every text.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
