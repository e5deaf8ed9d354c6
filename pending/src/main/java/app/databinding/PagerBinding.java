package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;
import com.miletor.urbi.online.fragment.SwipeViewPager;

/**
 * Only holds the pager. setData stores the value without setting a flag, and h() only clears
 * flags.
 */
public class PagerBinding extends PagerBaseBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No ids or includes are listed, and slot 0 is the only slot read.
     */
    private static final SparseIntArray sViewsWithIds = null;

    public PagerBinding(DataBindingComponent bindingComponent, View root) {
        // 1 slot: index 0, the SwipeViewPager.
        this(bindingComponent, root, ViewDataBinding.u(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private PagerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        , (SwipeViewPager) bindings[0]
        );
        // The pager's tag is cleared, like every slot in these bindings that sViewsWithIds does
        // not list.
        this.swipePager.setTag(null);
        z(root);
        r();
    }
    private long dirtyFlags = -1L;
    @Override
    public void r() {
        synchronized(this) {
                dirtyFlags = 0x2L;
        }
        x();
    }

    @Override
    public boolean q() {
        synchronized(this) {
                if (dirtyFlags != 0) {
                    return true;
                }
        }
        return false;
    }

    @Override
    public boolean A(int variableId, Object variable)  {
        boolean variableSet = true;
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
    protected void h() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
