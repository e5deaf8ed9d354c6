/*
 * Binds a zone picker screen built on RecyclerScreenBindingBase: a LinearLayout root, a search
 * EditText, a RecyclerView and an included notes layout held as a child binding. Setting the view
 * model sets dirty bit 2, and invalidateAll sets bit 4. executeBindings checks both with the mask
 * 6, sets the search hint from the "pcl_purchase_screen_zonepicker_search_hint" string and
 * forwards the model to the included binding. It then always runs that child's bindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.miletor.urbi.online.CustomResources;

public class ZonePickerBinding2 extends RecyclerScreenBindingBase  {

    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewIdMap;
    static {
        // Five slots: 0 is the root, 1 the search field, 2 the included notes binding, 3 and 4 are
        // found by id.
        includes = new ViewDataBinding.IncludedLayouts(5);
        // The root in slot 0 includes the add-all-zones layout, bound into slot 2.
        includes.setIncludes(0,
                new String[] {"add_all_zones_layout"},
                new int[] {2}, new int[] {LayoutIds.add_all_zones_layout});
        viewIdMap = new SparseIntArray();
        viewIdMap.put(Ids.rootLayout, 3);
        viewIdMap.put(Ids.zoneList, 4);
    }
    private final LinearLayout addAllZonesLayout;
    private long dirtyFlags;
    public ZonePickerBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includes, viewIdMap));
    }
    private ZonePickerBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Declares one observable local field; slots 2, 3, 1 and 4 feed the base in its parameter
        // order.
        super(bindingComponent, root, 1
                , (BaseTextBinding4) bindings[2]
                , (RelativeLayout) bindings[3]
                , (EditText) bindings[1]
                , (RecyclerView) bindings[4]
                );
        this.dirtyFlags = -1;
        // The included binding is registered once the base constructor has assigned it.
        setContainedBinding(this.zoneNotesInclude);
        this.addAllZonesLayout = (LinearLayout) bindings[0];
        this.addAllZonesLayout.setTag(null);
        this.searchField.setTag(null);
        setRootTag(root);
        // Replaces -1 with 4, which passes the mask 6, so the first pass sets the hint and
        // forwards the model.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Value 4 marks a full invalidation; the child is invalidated too so it rebinds as
                // well.
                dirtyFlags = 4;
        }
        zoneNotesInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // The screen still counts as pending while the included binding is.
        if (zoneNotesInclude.hasPendingBindings()) {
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

    @Override
    public void setViewModel(CustomResources ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 2 marks a new model; OR keeps a pending invalidation bit 4.
            dirtyFlags |= 2;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Taken and cleared under the lock so a concurrent setViewModel is seen on the next
            // pass.
            this.dirtyFlags = 0;
        }
        java.lang.String viewModelStringPclPurchaseScreenZonepickerSearchHint = null;
        CustomResources viewModel = this.viewModel;

        // Example: after setViewModel the flags are 2, and 2 & 6 = 2, so the string is looked up;
        // after invalidateAll they are 4, and 4 & 6 = 4, so it is too.
        if ((dirtyFlags & 6) != 0) {


            if (viewModel != null) {
                viewModelStringPclPurchaseScreenZonepickerSearchHint = viewModel.getString("pcl_purchase_screen_zonepicker_search_hint");
            }
        }
        if ((dirtyFlags & 6) != 0) {

            // The child gets the model before executeBindingsOn below, so its own pass already
            // sees the new model; a null model is forwarded as null and the hint becomes null.
            this.zoneNotesInclude.setViewModel(viewModel);
            this.searchField.setHint(viewModelStringPclPurchaseScreenZonepickerSearchHint);
        }
        // Runs on every pass, even when the mask check failed, so pending child work is flushed
        // together with this binding.
        executeBindingsOn(zoneNotesInclude);
    }
}
