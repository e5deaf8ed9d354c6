/*
 * Shows the model's "zone_100_notes" string in a notes TextView. The LinearLayout at slot 0 goes
 * to the base class as its container, and the TextView at slot 1 is kept privately. setViewModel
 * marks bit 0x1, invalidateAll marks 0x2, and each requests a rebind. executeBindings snapshots
 * and clears the flags and writes the text when either bit is set.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import com.miletor.urbi.online.CustomResources;

public class ZoneNotesBinding extends BaseLinearBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }
    private long dirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.TextView zoneNotesText;

    public ZoneNotesBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the container and the notes text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includes, sViewsWithIds));
    }
    private ZoneNotesBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            );
        this.zoneNotesText = (android.widget.TextView) bindings[1];
        this.zoneNotesText.setTag(null);
        // container is the base-class field filled from slot 0.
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
        synchronized(this) {
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            // In this layout, variable id 1 routes to setViewModel, not to a setModel method.
            setViewModel((CustomResources) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable CustomResources ViewModel) {
        // Stored in the base class's viewModel field, which executeBindings reads.
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are read and zeroed together under the lock, so a setter running in the meantime
        // marks a new bit instead of being wiped.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
            CustomResources viewModel = this.viewModel;


            java.lang.String viewModelDataGetStringZone100Notes = null;

        // Example: a setViewModel after the first pass leaves 0x1, and 0x1 & 0x3 = 1, so the
        // string is looked up again.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null model leaves the text null.
                if (viewModel != null) {
                    viewModelDataGetStringZone100Notes = viewModel.getString("zone_100_notes");
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.zoneNotesText, viewModelDataGetStringZone100Notes);
        }
    }
}
