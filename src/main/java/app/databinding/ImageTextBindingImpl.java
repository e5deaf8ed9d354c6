/*
 * Concrete binding for the icon row layout that maps five views into the ImageTextBinding2 fields
 * but writes nothing into them. setViewModel only stores the reference, and executeBindings only
 * zeroes dirtyFlags. As a result, a rebind requested by invalidateAll ends with hasPendingBindings
 * returning false.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.miletor.urbi.online.CustomResources;

public class ImageTextBindingImpl extends ImageTextBinding2
{
    private static final IncludedLayouts includedLayouts;
    private static final SparseIntArray viewsWithIds;

    private long dirtyFlags;
    private final LinearLayout rootLayout;

    static {
        includedLayouts = null;
        viewsWithIds = new SparseIntArray();
        // Id table for slots 1 to 4; slot 0, the root LinearLayout, is located through its binding
        // tag.
        viewsWithIds.put(Ids.label, 1);
        viewsWithIds.put(Ids.row, 2);
        viewsWithIds.put(Ids.value, 3);
        viewsWithIds.put(Ids.icon, 4);
    }

    public ImageTextBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includedLayouts, viewsWithIds));
    }

    private ImageTextBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView)bindings[4], (TextView)bindings[1], (RelativeLayout)bindings[2], (TextView)bindings[3]);
        this.dirtyFlags = -1L;
        this.rootLayout = (LinearLayout)bindings[0];
        this.rootLayout.setTag(null);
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

    public void setViewModel(CustomResources ViewModel) {
        // Only stores the reference: no dirty bit is set and no rebind is requested, so no view
        // reacts to a new model.
        this.viewModel = ViewModel;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No view is set here; the pass only clears the flags so that hasPendingBindings
            // reports false afterwards.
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
