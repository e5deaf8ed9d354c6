/*
 * Binds a layout whose root includes the fragment_700_trip_detail_trip_panel layout as the child
 * binding tripPanel, and exposes a RecyclerView and a ProgressBar found by id. It writes no view
 * itself: executeBindings forwards the CustomResources view model to tripPanel and then runs the
 * child's pending bindings. In mDirtyFlags, bit 2 marks a new view model and bit 4 a full
 * invalidation, and both hasPendingBindings and invalidateAll also reach into tripPanel.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.Ids;
import app.databinding.LayoutIds;

import com.miletor.urbi.online.CustomResources;

public class TripDetailPanelBinding extends BaseTripDetailBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    private final RelativeLayout mboundView0;

    static {
        // 4 matches the slot count passed to mapBindings below.
        ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(4);
        sIncludes = includedLayouts;
        // The layout included in the root, slot 0, has its binding placed in slot 1.
        includedLayouts.setIncludes(0, new String[]{"fragment_700_trip_detail_trip_panel"}, new int[]{1}, new int[]{LayoutIds.fragment_700_trip_detail_trip_panel});
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // recyclerView fills slot 2 and progressBar slot 3.
        sparseIntArray.put(Ids.recyclerView, 2);
        sViewsWithIds.put(Ids.progressBar, 3);
    }

    public TripDetailPanelBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private TripDetailPanelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes a local field count of 1 rather than 0, sizing ViewDataBinding's storage for
        // observed fields; slots 2, 3 and 1 go to the superclass in that order, slot 1 becoming
        // tripPanel.
        super(bindingComponent, root, 1, (RecyclerView) bindings[2], (ProgressBar) bindings[3], (ProfileCardBinding) bindings[1]);
        this.mDirtyFlags = -1;
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registers tripPanel with this binding, so a rebind it requests is routed through this
        // binding.
        setContainedBinding(this.tripPanel);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 1 is accepted; other ids return false.
        if (1 != variableId) {
            return false;
        }
        setViewModel((CustomResources) variable);
        return true;
    }

    public void setViewModel(CustomResources ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // Uses bit 2 here, so it passes the mask of 6 in executeBindings.
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        CustomResources viewModel = this.viewModel;
        // Mask 6 covers bits 2 and 4; flags 4 after invalidateAll give 4 & 6 = 4 and the view
        // model is forwarded, while flags of 1 alone give 0 and forwarding is skipped.
        if ((dirtyFlags & 6) != 0) {
            this.tripPanel.setViewModel(viewModel);
        }
        // Runs whatever the flags were, so changes pending only in tripPanel are still applied.
        ViewDataBinding.executeBindingsOn(this.tripPanel);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The own flags are checked under the lock; the child is asked after the lock is
            // released.
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.tripPanel.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 4 is the bit that the mask of 6 tests for invalidation.
            this.mDirtyFlags = 4;
        }
        // The child is invalidated too, so its views are rebuilt on the next executeBindingsOn.
        this.tripPanel.invalidateAll();
        requestRebind();
    }
}
