/*
 * Binds a layout whose root is one Button, held by BaseButtonSheetBinding, and sets no values on
 * it. mapBindings fills a single slot, and the constructor clears the button's tag and calls
 * invalidateAll(). executeBindings() only resets the flags that invalidateAll() set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.miletor.urbi.online.CustomResources;

public class SingleButtonBinding extends BaseButtonSheetBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = null;
    /**
     * The constructor's call to invalidateAll() replaces this with 2, so -1 only holds during construction.
     */
    private long mDirtyFlags = -1L;

    public SingleButtonBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        // Size 1: the Button is itself the root and slot 0, with no includes or views mapped by
        // id.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 1, sIncludes, sViewsWithIds));
    }
    private SingleButtonBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0, (Button) bindings[0]);
        this.button.setTag((Object)null);
        this.setRootTag(view);
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any id other than 1 returns false, and a value for id 1 that is not a CustomResources
        // throws from the cast.
        if (1 == variableId) {
            this.setViewModel((CustomResources)variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable CustomResources viewModel) {
        // This only stores the reference. No dirty bit is raised, and executeBindings() reads nothing from it.
        this.viewModel = viewModel;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 2;
        }
        requestRebind();
    }

}
