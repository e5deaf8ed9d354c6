/*
 * Fills a layout whose root is itself a text view with the
 * "pcl_ticket_cancelation_screen_info_header" string from a CustomResources model. Setting the
 * model through setVariable or setViewModel sets dirty bit 0 and requests a rebind, and
 * executeBindings reads the key and writes it to the root view. A long of dirty bits under the
 * instance lock records whether that pass is still owed.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import com.miletor.urbi.online.CustomResources;

public class TicketHeaderBindingImpl extends EmptyStateBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No id table is needed because the only view is the root in slot 0.
     */
    private static final android.util.SparseIntArray sViewsWithIds = null;
    private final TextView mBoundView0;
    private long mDirtyFlags = -1L;

    public TicketHeaderBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The objects array has a single slot, the root text view.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private TicketHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] objects) {
        // The superclass receives no view arguments; the text view is kept here as mBoundView0.
        super(bindingComponent, root, 0
        );
        this.mBoundView0 = (TextView) objects[0];
        mBoundView0.setTag(null);
        setRootTag(root);
        // Flags become 2, which passes the 0x3 mask, so the header is written on the first pass.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean variableSet = true;
        // Only id 1 is accepted; other ids return false.
        if (1 == variableId) {

            setViewModel((CustomResources) value);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * ORs in bit 0 and requests a rebind, e.g. flags 0 become 1, so the next pass reads the key
     * from this model.
     */
    public void setViewModel(CustomResources viewModel) {
        super.model = viewModel;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Captures and clears the flags under the lock so bits set later start a new pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String javaLangStringViewModelGetStringPclTicketCancelationScreenInfoHeader = null;
        CustomResources viewModel = null;
        CustomResources model = this.model;

        if ((dirtyFlags & 0x3L) != 0) {

                if (model != null) {
                    viewModel = model;
                }

                // A null model means the key is not looked up and the root view is given null.
                if (viewModel != null) {
                    // read viewModel.getString("pcl_ticket_cancelation_screen_info_header")
                    javaLangStringViewModelGetStringPclTicketCancelationScreenInfoHeader = viewModel.getString("pcl_ticket_cancelation_screen_info_header");
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.mBoundView0, javaLangStringViewModelGetStringPclTicketCancelationScreenInfoHeader);
        }
    }
}
