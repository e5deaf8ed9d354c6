/*
 * Binds a two-slot layout, a LinearLayout root and one caption TextView, and fills the caption
 * with the "pcl_ticket_detail_cancelation_warning_dialog_text" string from a CustomResources view
 * model. setViewModel sets bit 1 and invalidateAll bit 2 of mDirtyFlags, each requesting a rebind;
 * executeBindings takes and clears the flags under the lock and writes the caption only when one
 * of those bits was set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;

import com.miletor.urbi.online.CustomResources;

public class PclTicketDetailWarningBinding extends CaptionBinding2 {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because no view is looked up by id; mapBindings fills both slots from the layout.
     */
    private static final SparseIntArray sViewsWithIds = null;
    private long mDirtyFlags;
    private final LinearLayout mboundView0;

    public PclTicketDetailWarningBinding(DataBindingComponent bindingComponent, View root) {
        // 2 is the slot count: the root and the caption.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private PclTicketDetailWarningBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 becomes the caption held by the superclass, so it is tagged below through
        // this.captionView.
        super(bindingComponent, root, 0, (TextView) bindings[1]);
        this.mDirtyFlags = -1;
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.captionView.setTag(null);
        setRootTag(root);
        // Replaces the -1 above with 2, so the first executeBindings writes the caption, with null
        // text if no view model is set yet.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 1 is accepted; any other id returns false.
        if (1 != variableId) {
            return false;
        }
        setViewModel((CustomResources) variable);
        return true;
    }

    public void setViewModel(CustomResources ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // OR keeps a pending invalidation bit set.
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        String viewModelGetStringPclTicketDetailCancelationWarningDialogText;
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        CustomResources viewModel = this.viewModel;
        // Mask 3 covers both bits; with flags 1 after setViewModel, 1 & 3 = 1 and the string is
        // read, while flags 0 skip both the lookup and the write below.
        if ((dirtyFlags & 3) == 0 || viewModel == null) {
            viewModelGetStringPclTicketDetailCancelationWarningDialogText = null;
        } else {
            viewModelGetStringPclTicketDetailCancelationWarningDialogText = viewModel.getString("pcl_ticket_detail_cancelation_warning_dialog_text");
        }
        if ((dirtyFlags & 3) != 0) {
            // Runs only when the mask matched, so a rebind with no dirty bits leaves the current
            // caption text unchanged.
            TextViewBindingAdapter.setText(this.captionView, viewModelGetStringPclTicketDetailCancelationWarningDialogText);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns 2, dropping bit 1; bit 2 alone still passes the mask of 3.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }
}
