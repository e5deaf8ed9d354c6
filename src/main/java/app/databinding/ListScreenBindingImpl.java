/*
 * Concrete list-screen binding that maps eight views into the ListScreenBinding fields without
 * binding any data to them. It overrides setViewModel to store the model only and reports no
 * change for observed fields. Its executeBindings simply resets dirtyFlags, so the rebind that
 * invalidateAll requests completes without touching a view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.miletor.urbi.online.CustomResources;

public class ListScreenBindingImpl extends ListScreenBinding
{
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewsWithIds;

    private long dirtyFlags;

    static {
        includedLayouts = null;
        viewsWithIds = new SparseIntArray();
        // Slots 1 to 7 come from this id table; slot 0, the container LinearLayout, has no entry
        // and is found by its binding tag.
        viewsWithIds.put(Ids.image, 1);
        viewsWithIds.put(Ids.subtitle, 2);
        viewsWithIds.put(Ids.action, 3);
        viewsWithIds.put(Ids.footer, 4);
        viewsWithIds.put(Ids.title, 5);
        viewsWithIds.put(Ids.recycler, 6);
        viewsWithIds.put(Ids.listProgress, 7);
    }

    public ListScreenBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includedLayouts, viewsWithIds));
    }

    private ListScreenBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from constructor order: slot 5 becomes titleView, slot 1 imageView,
        // slot 6 recyclerView and slot 7 progressBar.
        super(bindingComponent, root, 0, (LinearLayout)bindings[0], (TextView)bindings[5], (ImageView)bindings[1], (RecyclerView)bindings[6], (ProgressBar)bindings[7], (TextView)bindings[2], (TextView)bindings[3], (TextView)bindings[4]);
        this.dirtyFlags = -1L;
        this.containerLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            setViewModel((CustomResources)variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(CustomResources ViewModel) {
        // Stores the model without setting a dirty bit or requesting a rebind.
        this.viewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0 no observable is registered, so this returns false to
        // report that no rebind is needed.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing depends on the flags, so the pass only clears them.
            this.dirtyFlags = 0;
        }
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
    public void invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 2;
        }
        requestRebind();
    }
}
