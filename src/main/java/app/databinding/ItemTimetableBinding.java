/*
 * Binds a timetable row layout by mapping five view slots from the root, handing the row view and
 * three text views to the superclass and keeping the root linear layout itself. No expression
 * reads the view model here, so executeBindings only clears the pending flags, and setViewModel
 * stores the value in the inherited state field without marking anything dirty.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ids.ViewIds;
import com.miletor.urbi.online.CustomResources;

public class ItemTimetableBinding extends PclInfoRowBinding  {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        // Slot 1 is the row view and slots 2 to 4 the three texts; slot 0 is the root layout.
        viewsWithIds.put(ViewIds.itemTimetableView, 1);
        viewsWithIds.put(ViewIds.itemTimetableFirstText, 2);
        viewsWithIds.put(ViewIds.itemTimetableSecondText, 3);
        viewsWithIds.put(ViewIds.itemTimetableThirdText, 4);
    }
    private final LinearLayout container;
    // non-zero while a rebind is pending
    private long dirtyFlags = -1;
    public ItemTimetableBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
    }
    private ItemTimetableBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2, the first text, is passed last, after slots 3 and 4.
        super(bindingComponent, root, 0
            , (View) bindings[1]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[2]
            );
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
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
        synchronized (this) {
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 1 is accepted, as the view model; any other id returns false, and a
        // value of the wrong type throws ClassCastException.
        if (1 == variableId) {
            setViewModel((CustomResources) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(CustomResources ViewModel) {
        this.state = ViewModel;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole pass, after which hasPendingBindings returns false.
            dirtyFlags = 0;
        }
    }
}
