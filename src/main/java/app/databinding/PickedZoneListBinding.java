/*
 * Binds the picked-zone list screen: it maps six slots, wraps the included picked_zone_add_layout
 * as the pickedZone child and keeps the outer root layout. Each dirty pass hands the view model to
 * that child through setModel and fills the empty text with the continuity warning string, then
 * the child's pending bindings run. It registers one observable local field, so its flags use 0x1
 * for that field, which pushes the view model and full-rebind bits up to 0x2 and 0x4.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ids.IdConstants;
import app.ids.ViewIds;
import com.miletor.urbi.online.CustomResources;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class PickedZoneListBinding extends PickedZoneBinding  {

    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;
    static {
        includes = new ViewDataBinding.IncludedLayouts(6);
        // View 1, the container, hosts the include, which fills slot 3; slot 2 is the empty text
        // and slots 4 and 5 the list container and list found by id.
        includes.setIncludes(1, new String[] {"picked_zone_add_layout"}, new int[] {3}, new int[] {IdConstants.picked_zone_add_layout});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(ViewIds.pickedZoneListContainer, 4);
        viewsWithIds.put(ViewIds.pickedZoneList, 5);
    }
    private final LinearLayout container4;
    // bit 1: view model changed, bit 2: rebind everything
    private long dirtyFlags = -1;
    public PickedZoneListBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includes, viewsWithIds));
    }
    private PickedZoneListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 tells ViewDataBinding to track one observable, whose changes arrive
        // in onFieldChange as field 0.
        super(bindingComponent, root, 1
            , (MapOverlayBaseBinding) bindings[3]
            , (LinearLayout) bindings[1]
            , (TextView) bindings[2]
            , (LinearLayout) bindings[4]
            , (ListView) bindings[5]
            );
        // The included binding is registered as this binding's child before invalidateAll reaches
        // it at the end of the constructor.
        this.setContainedBinding(this.pickedZone);
        this.container.setTag(null);
        this.container4 = (LinearLayout) bindings[0];
        this.container4.setTag(null);
        this.emptyText.setTag(null);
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
        if (pickedZone.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Full rebind is bit 0x4 here, not 0x2, because the lower bits belong to the local
                // field and the view model.
                dirtyFlags = 0x4L;
        }
        pickedZone.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Changes to field 0 set bit 0x1 and return true to report them handled; any other field
        // id returns false.
        if (localFieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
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
            // Example: right after construction the flags are 0x4; setting the view model makes
            // them 0x6, which the 0x6 mask in executeBindings picks up.
            dirtyFlags |= 0x2L;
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
        java.lang.String viewModelGetPclPurchaseScreenZonepickerResultContinuityWarningViewModelGet = null;
        CustomResources viewModel = this.viewModel;

        // Mask 0x6 tests the view-model and full-rebind bits together.
        if ((dirtyFlagsLocal & 0x6L) != 0) {

                if (viewModel != null) {
                    viewModelGetPclPurchaseScreenZonepickerResultContinuityWarningViewModelGet = viewModel.getString("pcl_purchase_screen_zonepicker_result_continuity_warning");
                }
        }
        if ((dirtyFlagsLocal & 0x6L) != 0) {

            // The child gets the view model, null included, before executeBindingsOn runs its
            // pending bindings at the end of this pass.
            this.pickedZone.setModel(viewModel);
            TextViewBindingAdapter.setText(this.emptyText, viewModelGetPclPurchaseScreenZonepickerResultContinuityWarningViewModelGet);
        }
        ViewDataBinding.executeBindingsOn(pickedZone);
    }
}
