/*
 * Holds a layout with one caption text view found by id and no expressions to bind. A
 * CustomResources model passed to setVariable or setViewModel is only stored, and executeBindings
 * just resets the dirty flags, so the views are never written from here. The flags are non-zero
 * only between an invalidateAll and the next pass.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;
import app.ids.ViewIds;

public class TicketItemBindingImpl extends CaptionBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The caption view is slot 1; slot 0 is the root linear layout.
        sViewsWithIds.put(ViewIds.captionView, 1);
    }

    private final LinearLayout mBoundView0;
    private long mDirtyFlags = -1L;

    public TicketItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The 2 sizes the objects array for the root and the caption.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private TicketItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] objects) {
        super(bindingComponent, root, 0
                , (TextView) objects[1]
        );
        this.mBoundView0 = (LinearLayout) objects[0];
        mBoundView0.setTag(null);
        setRootTag(root);
        // Leaves the flags at 2 until the first pass clears them.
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
        // Id 1 is the only variable; any other id returns false.
        if (1 == variableId) {

            setViewModel((CustomResources) value);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Only assigns the field; it neither marks anything dirty nor requests a rebind.
     */
    public void setViewModel(CustomResources viewModel) {
        super.model = viewModel;
    }

    @Override
    protected void executeBindings() {
        // With nothing to write, the pass consists of resetting the flags to 0.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
