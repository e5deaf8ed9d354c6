/*
 * Binds a RelativeLayout root that holds an icon and an overlay, both located by view id. A view
 * model can be set, but nothing is written into the views: setViewModel only stores the reference
 * and executeBindings only clears dirtyFlags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;

public class ImageOverlayImplBinding extends ImageOverlayBinding  {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps the icon and overlay ids to slots 1 and 2; slot 0 is the root, which gives the three
     * slots passed to mapBindings.
     */
    private static final SparseIntArray viewIds;
    static {
        viewIds = new SparseIntArray();
        viewIds.put(Ids.iconImage, 1);
        viewIds.put(Ids.overlay, 2);
    }
    private final RelativeLayout root1;
    private long dirtyFlags;
    public ImageOverlayImplBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewIds));
    }
    private ImageOverlayImplBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 becomes the base icon field and slot 2 the overlay field.
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (View) bindings[2]
                );
        // -1 is replaced by 2 in invalidateAll, so hasPendingBindings reports true until the first
        // pass runs.
        this.dirtyFlags = -1;
        this.root1 = (RelativeLayout) bindings[0];
        this.root1.setTag(null);
        setRootTag(root);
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
        if (1 == variableId) {
            setViewModel((CustomResources) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(CustomResources ViewModel) {
        // No dirty bit is set and no rebind is requested, so hasPendingBindings does not reflect
        // this call.
        this.viewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
