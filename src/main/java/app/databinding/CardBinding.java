/*
 * Wires a card layout to CardBaseBinding. mapBindings fills a five-slot array from the view tree,
 * and the private constructor hands slots 1 to 4 to the base fields and keeps slot 0 for itself.
 * Dirty bits are raised only by invalidateAll() and cleared by executeBindings(), so a new value
 * from setData never schedules a rebind here.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;

/**
 * Binds no text from data. setData only stores it, and executeBindings() only clears flags.
 */
public class CardBinding extends CardBaseBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private final RelativeLayout cardLayout2;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 4 are found by view id; slot 0 has no entry here.
        sViewsWithIds.put(app.ids.ViewIds.card_layout, 1);
        sViewsWithIds.put(app.ids.ViewIds.value_text, 2);
        sViewsWithIds.put(app.ids.ViewIds.icon_view, 3);
        sViewsWithIds.put(app.ids.ViewIds.label_text, 4);
    }
    public CardBinding(DataBindingComponent bindingComponent, View root) {
        // The count 5 matches slots 0 to 4, which the private constructor reads.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private CardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        , (View) bindings[3]
        , (TextView) bindings[4]
        , (RelativeLayout) bindings[1]
        , (TextView) bindings[2]
        );
        this.cardLayout2 = (RelativeLayout) bindings[0];
        // Clears the tag that mapBindings used to locate this view.
        this.cardLayout2.setTag(null);
        setRootTag(root);
        // Sets dirtyFlags to 0x2 and requests a rebind; the following executeBindings() only
        // resets it to 0.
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
                // True from construction or invalidateAll() until executeBindings() runs; setData
                // never makes it true.
                if (dirtyFlags != 0) {
                    return true;
                }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            // Id 1 is the only variable accepted; any other id returns false and leaves data
            // untouched.
            if (1 == variableId) {
                setData((CustomResources) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setData(CustomResources Data) {
        this.data = Data;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
