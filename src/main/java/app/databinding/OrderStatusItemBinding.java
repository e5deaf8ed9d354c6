/*
 * Concrete binding for a status row: it maps six slots from the inflated view, hands the five
 * found by ID to ProfileCardBinding's constructor and keeps the LinearLayout root for itself. It
 * keeps the usual dirty-flag cycle of invalidateAll, hasPendingBindings and executeBindings.
 * However, executeBindings only resets the flags and writes to no view, and setViewModel stores
 * the model without setting a flag or requesting a rebind.
 */
package app.databinding;

import android.view.View;

public class OrderStatusItemBinding extends ProfileCardBinding {
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The five IDs fill slots 1 to 5 of the bindings array and slot 0 is the root, so mapBindings
     * is asked for six slots.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(app.ids.ViewIds.status_layout, 1);
        sViewsWithIds.put(app.ids.ViewIds.status_icon, 2);
        sViewsWithIds.put(app.ids.ViewIds.status_text, 3);
        sViewsWithIds.put(app.ids.ViewIds.status_end_icon, 4);
        sViewsWithIds.put(app.ids.ViewIds.status_detail_text, 5);
    }
    // views
    @androidx.annotation.NonNull
    private final android.widget.LinearLayout rootLayout;
    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces the value with 0x2.
     */
    private long dirtyFlags = -1L;

    public OrderStatusItemBinding(androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 6, sIncludes, sViewsWithIds));
    }

    private OrderStatusItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0
                , (android.widget.TextView) bindings[5]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.ImageView) bindings[4]
                , (android.widget.TextView) bindings[3]
                , (android.widget.LinearLayout) bindings[1]
        );
        // initialize components

        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Only the root's tag is cleared, because the other five views were located by ID rather
        // than by tag.
        this.rootLayout.setTag(null);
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

    @Override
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
