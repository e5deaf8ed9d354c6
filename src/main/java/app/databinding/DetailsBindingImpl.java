/*
 * Concrete binding for the details layout that maps eleven views into the DetailsBinding fields
 * and keeps durationView's text in step with the view model. setViewModel and invalidateAll set
 * bits in dirtyFlags and request a rebind. executeBindings then takes and clears those bits under
 * the instance lock. If either low bit was set, it writes one CustomResources string into
 * durationView.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class DetailsBindingImpl extends DetailsBinding
{
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewsWithIds;

    private long dirtyFlags;

    static {
        includedLayouts = null;
        viewsWithIds = new SparseIntArray();
        // Gives the bindings-array slot for each view id. Slots 0 and 1 have no entry, so
        // mapBindings locates the time row and the duration view through their binding tags
        // instead.
        viewsWithIds.put(Ids.walkRow, 2);
        viewsWithIds.put(Ids.stopsRow, 3);
        viewsWithIds.put(Ids.icon, 4);
        viewsWithIds.put(Ids.walkLabel, 5);
        viewsWithIds.put(Ids.detailSubtitle, 6);
        viewsWithIds.put(Ids.distance, 7);
        viewsWithIds.put(Ids.detailTitle, 8);
        viewsWithIds.put(Ids.transferRow, 9);
        viewsWithIds.put(Ids.note, 10);
    }

    public DetailsBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, includedLayouts, viewsWithIds));
    }

    private DetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 becomes timeRow and slot 1 becomes durationView; the other slots follow the id
        // table, so slot 8 (Ids.detailTitle) becomes titleView.
        super(bindingComponent, root, 0, (TextView)bindings[8], (TextView)bindings[6], (ImageView)bindings[4], (TextView)bindings[7], (TextView)bindings[1], (LinearLayout)bindings[3], (LinearLayout)bindings[9], (LinearLayout)bindings[2], (LinearLayout)bindings[0], (TextView)bindings[5], (TextView)bindings[10]);
        this.dirtyFlags = -1L;
        this.durationView.setTag(null);
        this.timeRow.setTag(null);
        setRootTag(root);
        // Overwrites the -1 start value with 2, so the first executeBindings pass sets
        // durationView even before any view model arrives.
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

    public void setViewModel(CustomResources ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshotting and zeroing the flags in one lock keeps a setViewModel call made during
            // this pass from being lost, because its bit 1 waits for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String defaultStop = null;
        CustomResources viewModel = this.viewModel;
        // Bit 1: view model changed, bit 2: everything invalidated.
        if (((dirtyFlags & 0x3) != 0x0) && viewModel != null) {
            defaultStop = viewModel.getString("search_map_last_stop");
        }
        // Example: setViewModel before the first pass turns flags 2 into 3, and 3 & 0x3 is
        // non-zero, so the text is set; with a null view model the view is given null.
        if ((dirtyFlags & 0x3) != 0x0) {
            TextViewBindingAdapter.setText(this.durationView, defaultStop);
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
