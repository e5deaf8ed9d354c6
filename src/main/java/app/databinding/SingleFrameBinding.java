/*
 * Concrete TextFrameBinding for a frame whose root FrameLayout becomes container and whose title
 * text is found by ID. It keeps the usual dirty flags, but executeBindings only resets them and
 * setViewModel only stores the model in mViewModel, so this class changes nothing on screen.
 */
package app.databinding;

import android.view.View;

public class SingleFrameBinding extends TextFrameBinding {
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // The title text is slot 1 and the root frame slot 0, which gives the two slots mapped
        // below.
        sViewsWithIds.put(app.ids.ViewIds.frame_title_text, 1);
    }
    private long dirtyFlags = -1L;

    public SingleFrameBinding(androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 2, sIncludes, sViewsWithIds));
    }

    private SingleFrameBinding(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0
                , (android.widget.TextView) bindings[1]
                , (android.widget.FrameLayout) bindings[0]
        );
        // initialize components

        this.container.setTag(null);
        setRootTag(view);
        // After this call the flags hold 0x2, so hasPendingBindings returns true until
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            setViewModel((com.miletor.urbi.online.CustomResources) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@androidx.annotation.Nullable com.miletor.urbi.online.CustomResources ViewModel) {
        // No dirty bit is set and no rebind is requested, and executeBindings does not read the
        // model either.
        this.mViewModel = ViewModel;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
}
