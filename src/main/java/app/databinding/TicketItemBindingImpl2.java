/*
 * Binds a ticket list item with a RelativeLayout root and hands its icon, title, subtitle and
 * detail views to the base class, but binds no data. setViewModel only stores the value in the
 * inherited user field, without a dirty bit or a rebind request, and executeBindings just clears
 * the flags.
 */
package app.databinding;

import android.view.View;

public class TicketItemBindingImpl2 extends TicketItemBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // All four child views are id-only and take slots 1 to 4, after the root in slot 0.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(app.databinding.Ids.ticket_item_title, 1);
        sViewsWithIds.put(app.databinding.Ids.ticket_item_icon, 2);
        sViewsWithIds.put(app.databinding.Ids.ticket_item_subtitle, 3);
        sViewsWithIds.put(app.databinding.Ids.ticket_item_detail, 4);
    }
    // pending rebind bits; all set until the first invalidateAll()
    private long mDirtyFlags = -1L;
    // views
    private final android.widget.RelativeLayout rootLayout;

    public TicketItemBindingImpl2(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private TicketItemBindingImpl2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Going by the ids above, the base class takes icon, detail, subtitle, then title, so the
        // slot indexes here run 2, 4, 3, 1 rather than in sequence.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 1 maps to setViewModel; other ids return false.
        if (1 == variableId) {
            setViewModel((com.miletor.urbi.online.CustomResources) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(com.miletor.urbi.online.CustomResources ViewModel) {
        this.user = ViewModel;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Leaves the flags at 0x2, so hasPendingBindings stays true until executeBindings
                // zeroes them.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
