/*
 * Binds a summary row whose action, label, value and divider views are all found by id and left as
 * the layout defines them. setViewModel only stores the model and executeBindings only zeroes
 * dirtyFlags; callers reach the views through the public fields.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;

import app.ids.ViewIds;

public class PclSummaryBinding extends PclInfoBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    private long dirtyFlags;
    private final RelativeLayout mboundView0;

    static {
        viewsWithIds.put(ViewIds.action_text, 1);
        viewsWithIds.put(ViewIds.label_text, 2);
        viewsWithIds.put(ViewIds.value_text, 3);
        viewsWithIds.put(ViewIds.divider, 4);
    }

    public PclSummaryBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, includes, viewsWithIds));
    }

    private PclSummaryBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Slot 0 is the root RelativeLayout; slots 1 to 4 follow the ids above and are passed as
        // divider 4, label 2, value 3, action 1.
        super(bindingComponent, view, 0, (View) bindings[4], (TextView) bindings[2], (TextView) bindings[3], (TextView) bindings[1]);
        this.dirtyFlags = -1;
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag((Object) null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (1 != variableId) {
            return false;
        }
        setViewModel((CustomResources) value);
        return true;
    }

    public void setViewModel(CustomResources customResources) {
        // Stores the model only; no dirty bit is set and no rebind is requested, so
        // hasPendingBindings is unaffected.
        this.state = customResources;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Example: right after construction flags is 2, so this returns true until a pass runs
            // executeBindings.
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }
}
