/*
 * Binds a layout whose root is a single TextView, supplied to TextBaseBinding as textView. The
 * view model passed to setViewModel is stored in the inherited data field without marking flags or
 * requesting a rebind, and executeBindings only clears mDirtyFlags. The flags serve only
 * hasPendingBindings, true from construction until the first pass and again after invalidateAll.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class TextBinding2 extends app.databinding.TextBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * No ID lookups: the root at slot 0 is the only view.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    private long mDirtyFlags = -1L;

    public TextBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 1: the array holds just the root TextView.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private TextBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
              , (android.widget.TextView) bindings[0]
            );
        this.textView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 1 is the only variable accepted; any other id returns false.
        if (1 == variableId) {
            setViewModel((com.miletor.urbi.online.CustomResources) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Writes the inherited data field only; this class never reads it, so no rebind is requested.
     */
    public void setViewModel(@Nullable com.miletor.urbi.online.CustomResources ViewModel) {
        this.data = ViewModel;
    }

    @Override
    protected void executeBindings() {
        // The pass does no view work; clearing the flags is all it does.
        synchronized(this) {
                mDirtyFlags = 0;
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 1 only keeps hasPendingBindings true until the next pass.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

}
