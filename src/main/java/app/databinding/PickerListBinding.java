/*
 * Binds a RelativeLayout root containing a NumberPicker and a RecyclerView, both located by view
 * id. It stores a view model but sets no view content. executeBindings only clears dirtyFlags, and
 * setViewModel only keeps the reference.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;

public class PickerListBinding extends NumberPickerBinding  {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * The picker id maps to slot 1 and the list id to slot 2; slot 0 is the root, for three slots
     * in total.
     */
    private static final SparseIntArray viewIds;
    static {
        viewIds = new SparseIntArray();
        viewIds.put(Ids.picker, 1);
        viewIds.put(Ids.list, 2);
    }
    private final RelativeLayout root1;
    private long dirtyFlags;
    public PickerListBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewIds));
    }
    private PickerListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor takes the list first, so slot 2 is passed before slot 1.
        super(bindingComponent, root, 0
                , (androidx.recyclerview.widget.RecyclerView) bindings[2]
                , (NumberPicker) bindings[1]
                );
        this.dirtyFlags = -1;
        this.root1 = (RelativeLayout) bindings[0];
        this.root1.setTag(null);
        setRootTag(root);
        // Sets dirtyFlags to 2, so a pass is pending right after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 1 is handled; a non-CustomResources value fails the cast with
        // ClassCastException.
        if (1 == variableId) {
            setViewModel((CustomResources) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(CustomResources ViewModel) {
        // Sets no dirty bit and requests no rebind, so nothing is rescheduled by this call.
        this.viewModel = ViewModel;
    }

    @Override
    protected void executeBindings() {
        // No views are written; clearing the flags makes hasPendingBindings return false.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
