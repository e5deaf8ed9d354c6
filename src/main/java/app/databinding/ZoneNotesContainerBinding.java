/*
 * Binds a scrolling layout with two containers and an included zone_notes layout, passing its
 * CustomResources on to the included layout's binding. The mapped array has four slots: 0 the
 * ScrollView root, 1 the first container holding the include, 2 the included binding, and 3 the
 * second container found by id. Invalidation and rebinding are forwarded to the child binding, and
 * hasPendingBindings reports pending work in either.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;

public class ZoneNotesContainerBinding extends TwoContainerBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        // Declares that the view in slot 1 contains the zone_notes layout, whose binding goes into
        // slot 2 of the mapped array.
        sIncludes.setIncludes(1,
                new String[]{"zone_notes"},
                new int[]{2}, new int[]{app.ids.IdConstants.zone_notes});
       sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(app.ids.ViewIds.second_container, 3);
    }

    private final BaseLinearBinding zoneNotesBinding;
    private final ScrollView scrollView;
    private long dirtyFlags;

    public ZoneNotesContainerBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ZoneNotesContainerBinding(DataBindingComponent bindingComponent, View root, Object[] data) {
        super(bindingComponent, root, 0,
                (LinearLayout) data[1],
                (LinearLayout) data[3]);
        this.dirtyFlags = -1L;
        firstContainer.setTag(null);
        scrollView = (ScrollView) data[0];
        scrollView.setTag(null);
        zoneNotesBinding = (BaseLinearBinding) data[2];
        // Registering the child makes its rebind requests go through this binding.
        setContainedBinding(zoneNotesBinding);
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
            dirtyFlags |= 1L;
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

        long resourceDirty = dirtyFlags & 3L;
        // The view model is passed down only when a bit was set, but executeBindingsOn below runs
        // on every pass so the child applies whatever it has pending.
        if (resourceDirty != 0L) {
            zoneNotesBinding.setViewModel(resources);
        }
        executeBindingsOn(zoneNotesBinding);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        // Also true when only the child still has dirty bits, for example right after its own
        // invalidateAll.
        if (zoneNotesBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2L;
        }
        // Invalidating the child too makes it rebind its own views on the next pass even if its
        // view model is unchanged.
        zoneNotesBinding.invalidateAll();
        requestRebind();
    }

}
