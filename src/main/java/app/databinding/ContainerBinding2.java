/*
 * Binds a layout whose only mapped view is its root linear container, holding a CustomResources
 * reference without writing anything into the view. setViewModel only stores the reference and
 * sets no dirty bit, so it requests no rebind; invalidateAll sets bit 2, and executeBindings only
 * clears the flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;

public class ContainerBinding2 extends ContainerBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    private final LinearLayout container;

    /**
     * Apart from the initial -1, only invalidateAll (setting 2) and executeBindings (setting 0)
     * change it.
     */
    private long dirtyFlags;

    public ContainerBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private ContainerBinding2(DataBindingComponent bindingComponent, View root, Object[] data) {
        super(bindingComponent, root, 0);
        this.dirtyFlags = -1L;
        container = (LinearLayout) data[0];
        container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 1 is stored as the view model; any other id returns false.
        if (1 == variableId) {
            setViewModel((CustomResources) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(CustomResources viewModel) {
        // Only the field changes: no dirty bit is set and no rebind is requested, so this call
        // does not make hasPendingBindings return true.
        this.viewModel = viewModel;
    }

    @Override
    protected void executeBindings() {
        // No view reads the view model, so a pass consists of clearing the flags, which makes
        // hasPendingBindings false again.
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2L;
        }
        requestRebind();
    }

}
