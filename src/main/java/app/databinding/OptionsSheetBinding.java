/*
 * Binds a CoordinatorLayout screen that includes a bottom-sheet options layout, and forwards a
 * CustomResources model into that included binding. Construction registers the included
 * PanelBaseBinding as a child, so invalidation and pending checks cascade into it. setViewModel
 * marks bit 1 and requests a rebind. executeBindings clears the flags under the lock and passes
 * the model to the child's setData when bit 1 or the invalidation bit 2 is set. It then always
 * runs the child's own bindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;

import com.miletor.urbi.online.CustomResources;

import app.ids.IdConstants;

public class OptionsSheetBinding extends OptionsSheetLayout {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final PanelBaseBinding mBottomSheetOptions;
    private long mDirtyFlags;
    private final CoordinatorLayout mRoot;

    static {
        sIncludes = new IncludedLayouts(2);
        // The root, index 0, includes one layout, and its binding lands in slot 1 of the two-slot
        // array.
        sIncludes.setIncludes(0, new String[]{"bottom_sheet_options_layout"}, new int[]{1}, new int[]{IdConstants.bottom_sheet_options_layout});
        sViewsWithIds = null;
    }

    public OptionsSheetBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 2, sIncludes, sViewsWithIds));
    }

    private OptionsSheetBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0);
        this.mDirtyFlags = -1;
        this.mBottomSheetOptions = (PanelBaseBinding) bindings[1];
        // Links the child to this binding so the child's rebind requests are routed through the
        // parent.
        setContainedBinding(this.mBottomSheetOptions);
        this.mRoot = (CoordinatorLayout) bindings[0];
        this.mRoot.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the child counts too, so a child with stale flags keeps this binding
        // reported as pending even when its own flags are 0.
        if (this.mBottomSheetOptions.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        // The child is invalidated as well, so its next executeBindings rebinds everything.
        this.mBottomSheetOptions.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean z = true;
        if (1 != variableId) {
            z = false;
        } else {
            setViewModel((CustomResources) variable);
        }
        return z;
    }

    public void setViewModel(CustomResources viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1;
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
        if ((dirtyFlags & 3) != 0) {
            this.mBottomSheetOptions.setData(viewModel);
        }
        // This runs even when this binding's flags were 0, so changes queued only in the child are
        // still applied.
        executeBindingsOn(this.mBottomSheetOptions);
    }
}
