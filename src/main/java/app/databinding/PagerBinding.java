/*
 * Builds a one-slot binding whose only view, in slot 0, is the SwipeViewPager handed to
 * PagerBaseBinding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;
import com.miletor.urbi.online.fragment.SwipeViewPager;

/**
 * Only holds the pager. setData stores the value without setting a flag, and executeBindings() only clears
 * flags.
 */
public class PagerBinding extends PagerBaseBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because no view is looked up by id; the pager comes from slot 0.
     */
    private static final SparseIntArray sViewsWithIds = null;

    public PagerBinding(DataBindingComponent bindingComponent, View root) {
        // 1 is the size needed for the single slot 0.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private PagerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        , (SwipeViewPager) bindings[0]
        );
        // Cleared after mapBindings has used the tag to place the pager in slot 0.
        this.swipePager.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    private long dirtyFlags = -1L;
    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
                if (dirtyFlags != 0) {
                    // True between invalidateAll() and the next executeBindings(); setData does
                    // not change it.
                    return true;
                }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            // Any id other than 1 returns false, so callers can tell the variable was not taken. A
            // non-null value of another type fails the cast with a ClassCastException.
            if (1 == variableId) {
                setData((CustomResources) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setData(CustomResources Data) {
        this.data = Data;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
