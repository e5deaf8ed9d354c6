/*
 * Binding for a table row with two text views found by ID and a TableRow root kept by this class.
 * It follows the standard invalidate and dirty-flag cycle, but executeBindings only resets the
 * flags and setViewModel only stores the model. As a result, this class writes no text to either
 * view.
 */
package app.databinding;

import android.view.View;

public class OrderSummaryRowBinding extends TextPairBinding {
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(app.ids.ViewIds.row_label_text, 1);
        // Slot 0 is the root row, so three slots are mapped in total.
        sViewsWithIds.put(app.ids.ViewIds.row_value_text, 2);
    }
    // views
    @androidx.annotation.NonNull
    private final android.widget.TableRow rowLayout;
    /**
     * Starts with every bit set; invalidateAll in the constructor then leaves only 0x2.
     */
    private long dirtyFlags = -1L;

    public OrderSummaryRowBinding(androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds));
    }

    private OrderSummaryRowBinding(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[2]
        );
        // initialize components

        this.rowLayout = (android.widget.TableRow) bindings[0];
        // Only the row's tag is cleared; both text views were located by ID.
        this.rowLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            setViewModel((com.miletor.urbi.online.CustomResources) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@androidx.annotation.Nullable com.miletor.urbi.online.CustomResources ViewModel) {
        this.viewModel = ViewModel;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
}
