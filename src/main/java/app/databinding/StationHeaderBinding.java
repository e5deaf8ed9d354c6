/*
 * Fills the four text columns of a station header with strings from the model. The root
 * LinearLayout and four TextViews come from bindings slots 0 to 4 and are held privately, since
 * the base class exposes no views. setModel sets dirty bit 0x1, invalidateAll sets 0x2, and each
 * schedules a rebind. executeBindings snapshots and clears the flags and, if either bit is set,
 * writes the "station_header_line", "station_header_dir", "station_header_dep" and
 * "station_header_platform" strings to their TextViews.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import com.miletor.urbi.online.CustomResources;

public class StationHeaderBinding extends StationHeaderBaseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }
    /**
     * Every bit is set at first; the constructor's invalidateAll replaces this with 0x2.
     */
    private long dirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.LinearLayout headerRoot;
    @NonNull
    private final android.widget.TextView lineText;
    @NonNull
    private final android.widget.TextView dirText;
    @NonNull
    private final android.widget.TextView depText;
    @NonNull
    private final android.widget.TextView platformText;

    public StationHeaderBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // With no id table, all five views must carry binding tags for mapBindings to place them
        // at indexes 0 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includes, sViewsWithIds));
    }
    private StationHeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.headerRoot = (android.widget.LinearLayout) bindings[0];
        // Each view's binding tag is cleared right after it is taken from the array.
        this.headerRoot.setTag(null);
        this.lineText = (android.widget.TextView) bindings[1];
        this.lineText.setTag(null);
        this.dirText = (android.widget.TextView) bindings[2];
        this.dirText.setTag(null);
        this.depText = (android.widget.TextView) bindings[3];
        this.depText.setTag(null);
        this.platformText = (android.widget.TextView) bindings[4];
        this.platformText.setTag(null);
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

    @Override
    public void setModel(@Nullable CustomResources Model) {
        this.model = Model;
        synchronized(this) {
            // The OR keeps any invalidate bit already set, so a pending full pass is not narrowed
            // to a model-only one.
            dirtyFlags |= 0x1L;
        }
        // Id 1 is the same id setVariable accepts for the model.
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
        // Taking and zeroing the flags together under the lock means a setModel during this pass
        // sets a new bit and triggers another pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
            CustomResources model = this.model;


            java.lang.String modelDataGetStringStationHeaderDir = null;
            java.lang.String modelDataGetStringStationHeaderLine = null;
            java.lang.String modelDataGetStringStationHeaderDep = null;
            java.lang.String modelDataGetStringStationHeaderPlatform = null;

        // 0x3 covers both bits. After construction the flags are 0x2, and after setModel at least
        // 0x1, so either case refreshes all four texts.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model all four strings stay null and are passed to the views as
                // null.
                if (model != null) {
                    modelDataGetStringStationHeaderDir = model.getString("station_header_dir");
                    modelDataGetStringStationHeaderLine = model.getString("station_header_line");
                    modelDataGetStringStationHeaderDep = model.getString("station_header_dep");
                    modelDataGetStringStationHeaderPlatform = model.getString("station_header_platform");
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.lineText, modelDataGetStringStationHeaderLine);
            TextViewBindingAdapter.setText(this.dirText, modelDataGetStringStationHeaderDir);
            TextViewBindingAdapter.setText(this.depText, modelDataGetStringStationHeaderDep);
            TextViewBindingAdapter.setText(this.platformText, modelDataGetStringStationHeaderPlatform);
        }
    }
}
