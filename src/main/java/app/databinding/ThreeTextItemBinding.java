/*
 * Binds an item of two texts and an image under a linear-layout root, all found by id.
 * Construction maps four slots, passes the three views to the parent class, clears the root's tag
 * and invalidates. setVariable accepts only id 1 and stores the model without marking anything
 * dirty. executeBindings reads no model value and only resets the flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding.Ids;
import com.miletor.urbi.online.CustomResources;

public class ThreeTextItemBinding extends RecyclerListLayout {

    // IDs
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Ids fill slots 1 to 3; slot 0 is the root.
        sViewsWithIds.put(Ids.firstText, 1);
        sViewsWithIds.put(Ids.secondText, 2);
        sViewsWithIds.put(Ids.itemImage, 3);
    }

    // local fields
    private long mDirtyFlags = -1L;

    // views
    private final LinearLayout mRootLayout;


    // ----------------------------------------------------------------
    // LIFE CYCLE
    // ----------------------------------------------------------------

    public ThreeTextItemBinding(DataBindingComponent component, View view) {
        // 4 slots: the root plus the two texts and the image.
        this(component, view, ViewDataBinding.mapBindings(component, view, 4, sIncludes, sViewsWithIds));
    }

    private ThreeTextItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (TextView) bindings[1],
                (TextView) bindings[2],
                (ImageView) bindings[3]
        );

        // rootLayout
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
            // 2 marks a full invalidation; the rebind requested next clears it again.
            this.mDirtyFlags = 2L;
        }
        this.requestRebind();
    }

}
