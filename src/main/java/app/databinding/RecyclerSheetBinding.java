/*
 * Binds a layout whose root holds a single recycler view found by id. The constructor maps two
 * slots, passes the recycler view to the parent class and keeps the root. It ends with
 * invalidateAll, which sets the dirty flag and requests a rebind. The stored view model is never
 * read: executeBindings only clears the flags, so a pass leaves every view as it was and
 * hasPendingBindings turns false afterwards.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.Ids;
import com.miletor.urbi.online.CustomResources;

public class RecyclerSheetBinding extends PaymentOptionsLayout {

    // IDs
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot 0 is the root; the recycler view takes slot 1.
        sViewsWithIds.put(Ids.recyclerView, 1);
    }

    // local fields
    private long mDirtyFlags = -1L;

    // views
    private final RelativeLayout mRootLayout;


    // ----------------------------------------------------------------
    // LIFE CYCLE
    // ----------------------------------------------------------------

    public RecyclerSheetBinding(DataBindingComponent component, View view) {
        // 2 slots: the root and the recycler view.
        this(component, view, ViewDataBinding.mapBindings(component, view, 2, sIncludes, sViewsWithIds));
    }

    private RecyclerSheetBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (RecyclerView) bindings[1]
        );

        // rootLayout
        this.mRootLayout = (RelativeLayout) bindings[0];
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
        // Stores the model only; it sets no dirty bit and requests no rebind.
        this.viewModel = viewModel;
    }

    /**
     * SET VARIABLE
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object viewModel) {
        boolean bind = true;
        // Only variable id 1 is accepted; other ids return false.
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
        synchronized (this) {
            // Nothing is bound from the model, so clearing the flags is the whole pass.
            this.mDirtyFlags = 0L;
        }
    }

    /**
     * IS STILL PENDING
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) return true;
        }
        return false;
    }

    /**
     * INVALIDATE ALL
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 2 marks a full invalidation and replaces the -1 start value during construction.
            this.mDirtyFlags = 2L;
        }
        this.requestRebind();
    }
}
