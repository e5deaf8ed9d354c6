/*
 * Binds a layout with a button and a label, setting the button text from the view model's
 * "profile_pcl_info_request_rejected_edit" string. The label is found by id and exposed through
 * the base class but receives no bound value here. setViewModel sets bit 0x1 and schedules a
 * rebind, invalidateAll sets 0x2, and executeBindings snapshots and clears the flags and updates
 * the button when either bit is set, passing null when no view model is present.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ids.ViewIds;
import com.miletor.urbi.online.CustomResources;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class RejectedEditBinding extends ButtonTextBinding  {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        // Only the label needs an id lookup, in slot 2; slot 0 is the root layout and slot 1 the
        // button.
        viewsWithIds.put(ViewIds.rejectedEditLabel, 2);
    }
    /**
     * Holds the root layout privately; the base class exposes only the button and label.
     */
    private final LinearLayout container;
    // bit 0: view model changed, bit 1: rebind everything
    private long dirtyFlags = -1;
    public RejectedEditBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
    }
    private RejectedEditBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Button) bindings[1]
            , (TextView) bindings[2]
            );
        this.button.setTag(null);
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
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
        // Flags are copied and zeroed under the lock so a concurrent setViewModel is either seen
        // in this pass or left for the next one.
        synchronized(this) {
            dirtyFlagsLocal = dirtyFlags;
            dirtyFlags = 0;
        }
        java.lang.String viewModelGetProfilePclInfoRequestRejectedEditViewModelGet = null;
        CustomResources viewModel = this.viewModel;

        if ((dirtyFlagsLocal & 0x3L) != 0) {

                if (viewModel != null) {
                    viewModelGetProfilePclInfoRequestRejectedEditViewModelGet = viewModel.getString("profile_pcl_info_request_rejected_edit");
                }
        }
        if ((dirtyFlagsLocal & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.button, viewModelGetProfilePclInfoRequestRejectedEditViewModelGet);
        }
    }
}
