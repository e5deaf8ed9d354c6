/*
 * Binds a single logoff button whose text comes from the view model's "logoff" string. The root
 * view is the button itself, so mapping fills only slot 0 and needs no include or id tables.
 * setViewModel sets bit 0x1 and schedules a rebind; executeBindings snapshots and clears the flags
 * and, when bit 0x1 or 0x2 is set, writes the string, or null when no view model is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class LogoffButtonBinding extends ViewModelBindingBase  {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = null;
    private final Button logoffButton;
    // bit 0: view model changed, bit 1: rebind everything
    private long dirtyFlags = -1;
    public LogoffButtonBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, includes, viewsWithIds));
    }
    private LogoffButtonBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        // The root is the button itself, so the same view is also the one setRootTag tags below.
        this.logoffButton = (Button) bindings[0];
        this.logoffButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Overwrites all flags with 0x2 to force a full rebind, replacing any earlier
                // bits, including the initial -1.
                dirtyFlags = 0x2L;
        }
        requestRebind();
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
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlagsLocal = 0;
        synchronized(this) {
            dirtyFlagsLocal = dirtyFlags;
            dirtyFlags = 0;
        }
        java.lang.String viewModelGetLogoffViewModelGet = null;
        CustomResources viewModel = this.viewModel;

        // Example: after construction plus setViewModel the flags are 0x3, and 0x3 & 0x3 is
        // non-zero, so the text is refreshed; once the pass clears them to 0, a later pass with no
        // change skips both blocks.
        if ((dirtyFlagsLocal & 0x3L) != 0) {

                if (viewModel != null) {
                    viewModelGetLogoffViewModelGet = viewModel.getString("logoff");
                }
        }
        if ((dirtyFlagsLocal & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.logoffButton, viewModelGetLogoffViewModelGet);
        }
    }
}
