/*
 * Connects a place card layout to its views without binding any text. Six view ids in the static
 * table map to slots 1 to 6, and the RelativeLayout root takes slot 0. The constructor passes them
 * to the base in its own order: icon 5, name 4, info 2, address 1, image 3 and distance 6.
 * setModel only stores the model and executeBindings only clears the flags.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ids.AppResourceIds;
import com.miletor.urbi.online.CustomResources;

public class PlaceCardBinding extends PlaceCardBaseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // These slot numbers decide which array index each view id fills, so changing one means
        // changing the matching cast in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(AppResourceIds.placeAddress, 1);
        sViewsWithIds.put(AppResourceIds.placeInfo, 2);
        sViewsWithIds.put(AppResourceIds.image, 3);
        sViewsWithIds.put(AppResourceIds.placeName, 4);
        sViewsWithIds.put(AppResourceIds.placeIcon, 5);
        sViewsWithIds.put(AppResourceIds.detailText, 6);
    }
    private long dirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    public PlaceCardBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root and the six ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includes, sViewsWithIds));
    }
    private PlaceCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[6]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Clears the binding tag on the root once it is mapped.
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

    @Override
    public void setModel(@Nullable CustomResources Model) {
        // Only stored; no dirty bit is set and no rebind is requested.
        this.model = Model;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // No view reads the model, so a pass only resets the flags.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
