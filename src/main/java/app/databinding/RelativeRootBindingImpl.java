/*
 * Concrete binding whose layout has only a RelativeLayout root, built on BaseFormBindingBase. It
 * maps that single view by tag and keeps any view model set through setVariable id 1 in the
 * inherited viewModel field. Its rebind pass only clears dirtyFlags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;

import com.miletor.urbi.online.CustomResources;

public class RelativeRootBindingImpl extends BaseFormBindingBase
{
    private static final IncludedLayouts includedLayouts = null;
    /**
     * Both tables are null, so the one-slot bindings array holds only the root, located through
     * its binding tag.
     */
    private static final SparseIntArray viewsWithIds = null;

    private long dirtyFlags;
    private final RelativeLayout rootLayout;

    public RelativeRootBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, includedLayouts, viewsWithIds));
    }

    private RelativeRootBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.dirtyFlags = -1L;
        this.rootLayout = (RelativeLayout)bindings[0];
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
        // Assigns the inherited field without setting a dirty bit or requesting a rebind.
        this.viewModel = ViewModel;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is bound, so the pass only clears the flags.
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
