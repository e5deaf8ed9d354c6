/*
 * Holds a layout's root view plus a CustomResources model, and updates no view from it. The
 * constructor tags the root and calls invalidateAll. From then on mDirtyFlags, locked on this
 * object, is set nonzero when a pass is wanted and zeroed by executeBindings.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;

/**
 * Binding of layout time_pick, named by DataBinderMapperImpl. Its class was not recovered:
 * written in the form of the others, it finds the root and binds no text.
 */
public class StayDatesBindingImpl extends ViewDataBinding {
    protected CustomResources viewModel;
    private long mDirtyFlags = -1L;

    public StayDatesBindingImpl(DataBindingComponent bindingComponent, View root) {
        // A single slot and no id table, since no child view is kept.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }

    private StayDatesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (1 != variableId) {
            return false;
        }
        setViewModel((CustomResources) variable);
        // Returning true tells the caller the variable was taken.
        return true;
    }

    public void setViewModel(CustomResources viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: the base was given a field count of 0, so nothing is observed.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
