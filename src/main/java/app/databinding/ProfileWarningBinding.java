/*
 * Binds a LinearLayout root holding one description TextView and fills it with the view model's
 * "profile_pcl_info_edit_warning_dialog_desc" string. The superclass ItemBaseBinding receives no
 * views, so both mapped views are kept as private fields here. setViewModel marks bit 0x1 and
 * requests a rebind, invalidateAll sets 0x2, and executeBindings consumes the bits and writes the
 * text.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import androidx.databinding.adapters.TextViewBindingAdapter;
import com.miletor.urbi.online.CustomResources;

public class ProfileWarningBinding extends ItemBaseBinding {

    private final TextView descriptionText;
    private final LinearLayout rootLayout;

    public ProfileWarningBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 2, sIncludes, sViewsWithIds));
    }

    private ProfileWarningBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Only the component, the root and a local field count of 0 go up; the views in slots 0
        // and 1 are cast and stored below.
        super(bindingComponent, root, 0);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.descriptionText = (TextView) bindings[1];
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

    public void setViewModel(CustomResources ViewModel) {
        // The model is written before the bit is raised under the lock, so the rebind that
        // observes the bit reads the new model.
        this.mViewModel = ViewModel;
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
        // Snapshotting and zeroing the flags under the lock lets a change made during this bind
        // raise a bit for the following pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CustomResources m_viewModel = mViewModel;

        if ((dirtyFlags & 0x3L) != 0) {
            // The model is null-checked inline: with flags 0x2 and a null model the result is
            // null, and with a model it is the looked-up string.
            viewModelProfilePclDescGetStringProfilePclInfoEditWarningDialogDesc = (m_viewModel) != null ? m_viewModel.getString("profile_pcl_info_edit_warning_dialog_desc") : null;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // This uses the same mask, so a null model clears the TextView's text.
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
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
