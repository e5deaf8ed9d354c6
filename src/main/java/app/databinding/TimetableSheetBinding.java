/*
 * Binds a coordinator layout whose only bound content is an included bottom-sheet binding. This
 * binding reads no strings itself; each pass that sees bit 0x1 or 0x2 forwards the view model to
 * the bottom sheet, then runs the sheet's pending bindings. Pending state and invalidation both
 * cascade to the sheet.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ids.IdConstants;
import com.miletor.urbi.online.CustomResources;

public class TimetableSheetBinding extends CoordinatorBinding  {

    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;
    static {
        includes = new ViewDataBinding.IncludedLayouts(2);
        // The root coordinator, view 0, hosts the include, which fills slot 1; no views are found
        // by id alone, so the id map is null.
        includes.setIncludes(0, new String[] {"bottom_sheet_timetable"}, new int[] {1}, new int[] {IdConstants.bottom_sheet_timetable});
        viewsWithIds = null;
    }
    private final CoordinatorLayout coordinator;
    private final ListScreenBinding bottomSheet;
    // bit 0: view model changed, bit 1: rebind everything
    private long dirtyFlags = -1;
    public TimetableSheetBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, includes, viewsWithIds));
    }
    private TimetableSheetBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // The child must be assigned before invalidateAll at the end of the constructor, which
        // calls bottomSheet.invalidateAll.
        this.bottomSheet = (ListScreenBinding) bindings[1];
        setContainedBinding(this.bottomSheet);
        this.coordinator = (CoordinatorLayout) bindings[0];
        this.coordinator.setTag(null);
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
        if (bottomSheet.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                dirtyFlags = 0x2L;
        }
        bottomSheet.invalidateAll();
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
        CustomResources viewModel = this.viewModel;
        if ((dirtyFlagsLocal & 0x3L) != 0) {

            // Forwards the view model, null included, so the sheet receives the current value
            // after every dirty pass.
            this.bottomSheet.setViewModel(viewModel);
        }
        // Runs on every pass, not only when this binding's flags are dirty, so pending work inside
        // the sheet is flushed too.
        ViewDataBinding.executeBindingsOn(bottomSheet);
    }
}
