/*
 * Binds a CoordinatorLayout root that includes one panel layout, and passes its CustomResources
 * view model to the included PanelBinding through setUser. Dirty bits drive each rebind:
 * setViewModel raises 0x2 and invalidateAll sets 0x4. When either bit is set, executeBindings
 * pushes the model to the child, then runs the child's own pending bindings.
 */
package app.databinding;

import android.view.View;

public class BottomSheetContainerBindingImpl extends BottomSheetBinding {

    /**
     * The include sits inside view slot 0, the root, and its binding lands in slot 1 of the array
     * that mapBindings returns, which the private constructor casts to PanelBinding.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(2);
    static {
        sIncludes.setIncludes(0, new String[]{"bottom_sheet_base_layout"},
                        new int[]{1},
                        new int[] { app.databinding.LayoutIds.bottom_sheet_base_layout});
    }
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }
    // pending rebind bits; all set until the first invalidateAll()
    private long mDirtyFlags = -1L;
    // views
    private final androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout;

    public BottomSheetContainerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private BottomSheetContainerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (PanelBinding) bindings[1]
            );
        this.coordinatorLayout = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.coordinatorLayout.setTag(null);
        setContainedBinding(this.bottomSheetBase);
        setRootTag(root);
        // Leaves only bit 0x4 set, which passes the 0x6 mask, so the first executeBindings hands
        // the current view model, possibly null, to the panel.
        invalidateAll();
    }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setViewModel((com.miletor.urbi.online.CustomResources) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(com.miletor.urbi.online.CustomResources ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.miletor.urbi.online.CustomResources viewModel = this.viewModel;
        // Mask 0x6 covers the model bit 0x2 and the invalidate bit 0x4. For example, after
        // construction the flags are 0x4, setViewModel ORs in 0x2 to give 0x6, and either bit
        // alone still triggers setUser.
        if ((dirtyFlags & 0x6L) != 0) {
                    this.bottomSheetBase.setUser(viewModel);
        }
        // Runs outside the mask check, so the panel's own pending changes are flushed on every
        // pass, after it has received the model above.
        androidx.databinding.ViewDataBinding.executeBindingsOn(bottomSheetBase);
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (bottomSheetBase.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        bottomSheetBase.invalidateAll();
        requestRebind();
    }
}
