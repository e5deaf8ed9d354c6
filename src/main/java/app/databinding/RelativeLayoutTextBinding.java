/*
 * Binds a RelativeLayout root that holds a label TextView and a divider view, and takes no text
 * from the view model. mapBindings fills three slots: the root in slot 0, and the label in slot 1
 * and the divider in slot 2, both found by view id. The constructor passes the divider before the
 * label to BaseLabelBinding. Only invalidateAll() raises a flag, and executeBindings() clears it
 * without touching any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import app.databinding.Ids;

import com.miletor.urbi.online.CustomResources;

public class RelativeLayoutTextBinding extends BaseLabelBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // These slot numbers must agree with the casts in the private constructor: slot 1 is cast
        // to TextView and slot 2 to View.
        sViewsWithIds.put(Ids.label, 1);
        sViewsWithIds.put(Ids.divider, 2);
    }

    private final android.widget.RelativeLayout rootLayout;
    private long mDirtyFlags = -1L;

    public RelativeLayoutTextBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        // Size 3 covers the root and the two views mapped by id.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds));
    }

    private RelativeLayoutTextBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0,  (View) bindings[2], (TextView) bindings[1]);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag((Object)null);

        this.setRootTag(view);

        // Called last, so rootLayout is already assigned when invalidateAll() runs.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            // Id 1 routes to setViewModel; any other id returns false.
            this.setViewModel((CustomResources)variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable CustomResources viewModel) {
        // No dirty bit is raised, so the next executeBindings() only clears the flags.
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
        // invalidateAll() is the only source of flags, so this is true only after construction or
        // invalidateAll() and before the next executeBindings().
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
            // This assigns rather than ORs the flags. hasPendingBindings() stays true until executeBindings() sets them back to
            // zero.
            mDirtyFlags = 2;
        }
        requestRebind();
    }
}
