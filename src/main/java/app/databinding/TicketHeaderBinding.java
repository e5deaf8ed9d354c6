/*
 * Connects a ticket header layout to its views without binding any data. Six view ids are mapped
 * to slots 1 to 6 by the static table, and the root LinearLayout fills slot 0. The constructor
 * hands them to the base as title 4, logo 2, badge 5, subtitle 3, info 1 and price 6. setModel
 * only stores the model and executeBindings only resets the flags.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ids.AppResourceIds;
import com.miletor.urbi.online.CustomResources;

public class TicketHeaderBinding extends TicketHeaderBaseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each id's number is the array slot the constructor casts from, so both must change
        // together.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(AppResourceIds.ticketInfo, 1);
        sViewsWithIds.put(AppResourceIds.ticketLogo, 2);
        sViewsWithIds.put(AppResourceIds.ticketSubtitle, 3);
        sViewsWithIds.put(AppResourceIds.ticketTitle, 4);
        sViewsWithIds.put(AppResourceIds.ticketBadge, 5);
        sViewsWithIds.put(AppResourceIds.ticketPrice, 6);
    }
    private long dirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public TicketHeaderBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root and the six id-matched views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includes, sViewsWithIds));
    }
    private TicketHeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[6]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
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
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setModel((CustomResources) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable CustomResources Model) {
        // Only stored: no dirty bit, no property notice and no rebind request.
        this.model = Model;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing reads the model, so a pass only zeroes the flags. Before the first pass,
        // hasPendingBindings is true because invalidateAll left 0x2.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
