/*
 * Wraps a three-slot layout, a TableRow root plus label and value TextViews found by id, and
 * stores a CustomResources view model without binding any data from it. executeBindings only
 * clears mDirtyFlags, and setViewModel neither sets a flag nor requests a rebind, so
 * hasPendingBindings is true from construction until the first executeBindings and afterwards only
 * after invalidateAll.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.databinding.Ids;

import com.miletor.urbi.online.CustomResources;

public class TicketTableRowBinding extends NoteRowBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    private final TableRow mboundView0;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // labelText fills slot 1 and valueText slot 2, passed to the superclass in that order.
        sparseIntArray.put(Ids.labelText, 1);
        sViewsWithIds.put(Ids.valueText, 2);
    }

    public TicketTableRowBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 3 is the slot count: the TableRow and the two TextViews.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private TicketTableRowBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[2]);
        this.mDirtyFlags = -1;
        this.mboundView0 = (TableRow) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the -1 above with 2, so hasPendingBindings is true until the first
        // executeBindings.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 1 is accepted; other ids return false.
        if (1 != variableId) {
            return false;
        }
        setViewModel((CustomResources) variable);
        return true;
    }

    public void setViewModel(CustomResources ViewModel) {
        // Only stores the value; nothing marks the binding dirty.
        this.viewModel = ViewModel;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing is the whole binding step; no view is written.
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }
}
