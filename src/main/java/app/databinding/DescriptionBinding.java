/*
 * Binds a LinearLayout root holding one description TextView and fills it with the view model's
 * "profile_pcl_info_edit_warning_dialog_desc" string. setViewModel stores the model, marks bit 0x1
 * and requests a rebind, and invalidateAll sets bit 0x2. executeBindings consumes whichever bits
 * are set and rewrites the text, while hasPendingBindings reports any bit still set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import androidx.databinding.adapters.TextViewBindingAdapter;
import com.miletor.urbi.online.CustomResources;

public class DescriptionBinding extends BaseTextBinding3 {

    private final LinearLayout rootLayout;

    public DescriptionBinding(DataBindingComponent bindingComponent, View view) {
        // Two slots: index 0 is the root LinearLayout and index 1 is the description TextView
        // passed up to BaseTextBinding3.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 2, sIncludes, sViewsWithIds));
    }

    private DescriptionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        // The tags on both mapped views are cleared once they are found; setRootTag then links the
        // root to this binding, and invalidateAll queues the first bind.
        this.rootLayout.setTag(null);
        this.descriptionText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    // 0x1: view model changed, 0x2: full rebind
    private long mDirtyFlags = 0xffffffffffffffffL;

    private static final int sViewModelId = 1;
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (sViewModelId == variableId) {
            setViewModel((CustomResources) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * The field is written before the bit is raised inside the lock that executeBindings also
     * takes, so the bind that sees the bit also sees the new model.
     */
    public void setViewModel(CustomResources ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(sViewModelId);
        super.requestRebind();
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        String viewModelProfilePclDescGetStringProfilePclInfoEditWarningDialogDesc = null;

        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CustomResources m_viewModel = viewModel;
        // Either bit passes mask 0x3; for example, setViewModel alone gives 0x1 & 0x3 = 1. With a
        // null model the lookup is skipped.
        if ((dirtyFlags & 0x3L) != 0 && m_viewModel != null) {
            viewModelProfilePclDescGetStringProfilePclInfoEditWarningDialogDesc = m_viewModel.getString("profile_pcl_info_edit_warning_dialog_desc");
        }
        // This runs even for a null model, so the TextView is set to null rather than keeping old
        // text.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.descriptionText, viewModelProfilePclDescGetStringProfilePclInfoEditWarningDialogDesc);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags == 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        // Replacing the flags with 0x2 drops a pending 0x1, but 0x2 still passes the 0x3 mask, so
        // the text is refreshed anyway.
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
