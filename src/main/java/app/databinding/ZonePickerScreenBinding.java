/*
 * Binds a zone-picker screen with two buttons, a title and an included zone_pick_dialog_layout to
 * CustomResources, filling the three texts from zone-picker string keys and handing the resources
 * to the included binding. The constructor maps eight slots, passes six of them to the
 * TimetableBinding constructor, keeps the root and content layouts, and registers the included
 * binding. Its dirty bits sit one position higher than in the other bindings: bit 2 for a new view
 * model and bit 4 for invalidation, both caught by mask 6.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;

import com.miletor.urbi.online.CustomResources;

public class ZonePickerScreenBinding extends TimetableBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        // Slot 1 is the view holding the include and slot 5 receives its binding, which the
        // constructor casts to ButtonPanelBaseBinding.
        sIncludes.setIncludes(1,
                new String[]{"zone_pick_dialog_layout"},
                new int[]{5}, new int[]{app.ids.IdConstants.zone_pick_dialog_layout});
       sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(app.ids.ViewIds.zone_picker_scroll, 6);
        sViewsWithIds.put(app.ids.ViewIds.zone_picker_layout, 7);
    }

    private final RelativeLayout rootLayout;
    private final LinearLayout contentLayout;
    private long dirtyFlags;

    public ZonePickerScreenBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ZonePickerScreenBinding(DataBindingComponent bindingComponent, View root, Object[] data) {
        // Slots 6 and 7 come from the id table, slots 2 to 4 from binding tags and slot 5 from the
        // include; the order of the casts must match the base constructor's parameters.
        super(bindingComponent, root, 1,
                (Button) data[3],
                (LinearLayout) data[7],
                (Button) data[4],
                (TextView) data[2],
                (NestedScrollView) data[6],
                (ButtonPanelBaseBinding) data[5]);
        this.dirtyFlags = -1L;
        this.backButton.setTag(null);
        this.actionButton.setTag(null);
        this.rootLayout = (RelativeLayout) data[0];
        this.rootLayout.setTag(null);
        contentLayout = (LinearLayout) data[1];
        contentLayout.setTag(null);
        this.titleText.setTag(null);
        // content, set by the base constructor from slot 5, is registered so its rebind requests
        // go through this binding.
        setContainedBinding(content);
        setRootTag(root);
        invalidateAll();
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

    public void setViewModel(CustomResources viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Uses bit 2, not bit 1, matching mask 6 in executeBindings.
            dirtyFlags |= 2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        CustomResources resources = this.viewModel;
        String allZones = null;
        String cancel = null;
        String ok = null;

        // Example: after invalidateAll the flags are 4 and 4 & 6 = 4, and after setViewModel they
        // include 2 and 2 & 6 = 2, so either refreshes the texts.
        long resourceDirty = dirtyFlags & 6L;
        if (resourceDirty != 0L) {
            if (resources != null) {
                allZones = resources.getString("pcl_purchase_screen_zonepicker_all_zones_info");
                cancel = resources.getString("pcl_purchase_screen_zonepicker_cancel");
                ok = resources.getString("pcl_purchase_screen_zonepicker_accept");
            }
        }

        if (resourceDirty != 0L) {
            TextViewBindingAdapter.setText(backButton, ok);
            TextViewBindingAdapter.setText(actionButton, cancel);
            TextViewBindingAdapter.setText(titleText, allZones);
            // The included binding gets the same resources, null included, before
            // executeBindingsOn runs it below.
            content.setModel(resources);
        }
        executeBindingsOn(content);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        // Pending work in the included binding also counts.
        if (content.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwriting with 4 drops any pending bit 2, which mask 6 treats the same way.
            dirtyFlags = 4L;
        }
        content.invalidateAll();
        requestRebind();
    }

}
