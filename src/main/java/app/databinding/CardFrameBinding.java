/*
 * Binds a frame of left and right containers and labels. The public constructor collects five
 * views with mapBindings, hands four of them to the section base class and keeps the root for
 * itself. A view model can be passed in through setVariable, but executeBindings reads nothing
 * from it and only clears the dirty flags, so a binding pass changes no view. invalidateAll marks
 * the binding dirty and requests a rebind, and the constructor calls it as its last step.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding.Ids;
import com.miletor.urbi.online.CustomResources;

public class CardFrameBinding extends SectionBaseBinding {

    // IDs
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout ids to slots in the bindings array; slot 0 holds the root, and slots 1 to 4 hold
     * the views listed here.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(Ids.rightLabel, 1);
        sViewsWithIds.put(Ids.rightContainer, 2);
        sViewsWithIds.put(Ids.labelText, 3);
        sViewsWithIds.put(Ids.leftContainer, 4);
    }

    // local fields
    private long mDirtyFlags = -1L;

    // views
    private final FrameLayout mRootLayout;


    // ----------------------------------------------------------------
    // LIFE CYCLE
    // ----------------------------------------------------------------

    public CardFrameBinding(DataBindingComponent component, View view) {
        // 5 is the size of the bindings array: the root plus the four id-mapped views.
        this(component, view, ViewDataBinding.mapBindings(component, view, 5, sIncludes, sViewsWithIds));
    }

    private CardFrameBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (LinearLayout) bindings[4],
                (LinearLayout) bindings[2],
                (TextView) bindings[3],
                (TextView) bindings[1]
        );

        // rootLayout
        this.mRootLayout = (FrameLayout) bindings[0];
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
        // Only keeps the reference; it sets no dirty bit and requests no rebind.
        this.mViewModel = viewModel;
    }


    @Override
    public boolean setVariable(int variableId, @Nullable Object viewModel) {
        boolean bind = true;
        // Id 1 is the only variable accepted; any other id returns false, so the caller knows the
        // value was not used.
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
            this.mDirtyFlags = 0;
        }

    }

    /**
     * IS STILL PENDING
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) return true;
        }
        return false;
    }

    /**
     * INVALIDATE ALL
     */
    @Override
    public void invalidateAll() {

        synchronized (this) {
            // 2 marks a full invalidation; during construction it replaces the start value of -1,
            // so the first pass sees exactly this bit.
            this.mDirtyFlags = 2L;
        }
        this.requestRebind();
    }

}
