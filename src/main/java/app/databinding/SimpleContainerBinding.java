/*
 * Binds a layout that is only a linear-layout root, with no id-mapped or included views. The
 * constructor maps one slot, clears the root's binding tag, registers the binding on the root and
 * invalidates. The model is stored in the base class field through setVariable with id 1.
 * executeBindings only clears the flags, so a pass writes nothing to the view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;

public class SimpleContainerBinding extends ContainerBaseBinding {

    // IDs
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because the root is the only bound view, and mapBindings finds it by its binding tag.
     */
    private static final SparseIntArray sViewsWithIds = null;

    // local fields
    private long mDirtyFlags = -1L;

    // views
    private final LinearLayout mRootLayout;


    // ----------------------------------------------------------------
    // LIFE CYCLE
    // ----------------------------------------------------------------

    public SimpleContainerBinding(DataBindingComponent component, View view) {
        // 1 slot: only the root.
        this(component, view, ViewDataBinding.mapBindings(component, view, 1, sIncludes, sViewsWithIds));
    }

    private SimpleContainerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);

        // view
        this.mRootLayout = (LinearLayout) bindings[0];
        // Clears the binding tag that mapBindings used to find the root.
        this.mRootLayout.setTag(null);

        // view binding
        this.setRootTag(root);

        // InvalidateAll
        this.invalidateAll();
    }

    // ----------------------------------------------------------------
    // DATA BINDING
    // ----------------------------------------------------------------

    public void setViewModel(@Nullable CustomResources viewModel) {
        // Stores into the base class field only; it sets no dirty bit and requests no rebind.
        this.mViewModel = viewModel;
    }

    /**
     * SET VARIABLE
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object viewModel) {
        boolean bind = true;
        // Id 1 is the only accepted variable; other ids return false.
        if (1 == variableId) {
            this.setViewModel((CustomResources) viewModel);
        }
        else {
            bind = false;
        }
        return bind;
    }

    // ----------------------------------------------------------------
    // BINDINGS
    // ----------------------------------------------------------------

    /**
     * EXECUTE BINDINGS
     */
    @Override
    protected void executeBindings() {

        // The pass has nothing to bind, so resetting the flags is all it does.
        synchronized(this) { this.mDirtyFlags = 0L; }
    }

    /**
     * IS STILL PENDING
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.mDirtyFlags != 0L) return true;
        }
        return false;
    }

    /**
     * INVALIDATE ALL
     */
    @Override
    public void invalidateAll() {

        // 2 marks a full invalidation; the rebind that follows runs executeBindings, which clears
        // it again.
        synchronized(this) { this.mDirtyFlags = 2L; }
        this.requestRebind();
    }
}
