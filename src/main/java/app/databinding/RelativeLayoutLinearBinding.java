/*
 * Binds a RelativeLayout root that holds a divider view, a label TextView and a LinearLayout, none
 * of which get values from the view model. mapBindings collects four slots, finding slots 1 to 3
 * by view id through sViewsWithIds, and the constructor hands them to BaseContainerBinding. Only
 * invalidateAll() writes a nonzero flag, and executeBindings() clears it. So hasPendingBindings()
 * is true between construction or invalidateAll() and the next rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import app.databinding.Ids;

import com.miletor.urbi.online.CustomResources;

public class RelativeLayoutLinearBinding extends BaseContainerBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // These slot numbers must match the casts in the private constructor: slot 1 is cast to
        // View, slot 2 to TextView and slot 3 to LinearLayout.
        sViewsWithIds.put(Ids.divider, 1);
        sViewsWithIds.put(Ids.label, 2);
        sViewsWithIds.put(Ids.container, 3);
    }

    private final android.widget.RelativeLayout rootLayout;
    private long mDirtyFlags = -1L;

    public RelativeLayoutLinearBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds));
    }
    private RelativeLayoutLinearBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The base constructor takes divider, container and then label, so the slots are passed as
        // 1, 3, 2 rather than in numeric order.
        super(bindingComponent, view, 0, (View) bindings[1], (LinearLayout) bindings[3], (TextView) bindings[2]);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag((Object)null);
        this.setRootTag(view);

        // invalidateAll() runs last, after rootLayout has been assigned.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 1 is the only variable; other ids return false.
        if (1 == variableId) {
            setViewModel((CustomResources)variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * This only stores the reference. No dirty bit is set, so executeBindings() has nothing new to apply.
     */
    public void setViewModel(@Nullable CustomResources viewModel) {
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
