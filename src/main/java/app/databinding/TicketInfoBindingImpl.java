/*
 * Holds a layout of two text views found by id, with no binding expressions to evaluate.
 * setViewModel and setVariable only store the CustomResources model, and executeBindings writes
 * nothing to any view; it only clears the dirty flags. The flags therefore report pending work
 * only between an invalidateAll and the next binding pass.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;
import app.ids.ViewIds;

public class TicketInfoBindingImpl extends TitleBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the two text view ids to slots 1 and 2 of the objects array; slot 0 is the root.
     */
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(ViewIds.secondaryText, 1);
        sViewsWithIds.put(ViewIds.primaryText, 2);
    }

    private final LinearLayout mBoundView0;
    private long mDirtyFlags = -1L;

    public TicketInfoBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The 3 sizes the objects array for slots 0 to 2.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private TicketInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] objects) {
        super(bindingComponent, root, 0
                , (TextView) objects[2]
                , (TextView) objects[1]
        );
        this.mBoundView0 = (LinearLayout) objects[0];
        mBoundView0.setTag(null);
        setRootTag(root);
        // Sets the flags to 2 and requests a rebind; the resulting pass only resets them to 0.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean variableSet = true;
        if (1 == variableId) {

            setViewModel((CustomResources) value);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the model only: no dirty bit is set and no rebind is requested, so the views are
     * unaffected by this call.
     */
    public void setViewModel(CustomResources viewModel) {
        super.model = viewModel;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flags is the whole pass, which makes hasPendingBindings return false
        // afterwards.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
