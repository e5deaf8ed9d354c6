/*
 * Binds a layout with a RelativeLayout at slot 0 and one TextView at slot 1 onto TitleBinding2.
 * Only invalidateAll() raises a dirty bit, and executeBindings() clears it without writing
 * anything, so the text is never set from data here. setVariable accepts id 1 and passes the value
 * on to setData.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;

public class ListTextBinding extends TitleBinding2 {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private final RelativeLayout rootLayout;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 1 is found by view id; slot 0, the RelativeLayout, has no entry here.
        sViewsWithIds.put(app.ids.ViewIds.list_text, 1);
    }
    public ListTextBinding(DataBindingComponent bindingComponent, View root) {
        // 2 covers slots 0 and 1.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ListTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        , (TextView) bindings[1]
        );
        this.rootLayout = (RelativeLayout) bindings[0];
        // Only slot 0's tag is cleared; the TextView was located by id.
        this.rootLayout.setTag(null);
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
                // After executeBindings() this stays false until the next invalidateAll(), because
                // setData never sets a bit.
                if (dirtyFlags != 0) {
                    return true;
                }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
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
        // Only stores the value. No flag is set, and executeBindings() reads nothing from it.
        this.viewModel = Data;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
