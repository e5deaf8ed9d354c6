/*
 * Binds a search bar row under a relative-layout root: an icon, an input layout with a title and
 * an edit text, and an image button, all found by id. The constructor maps six slots, passes five
 * views to the parent class and invalidates. setViewModel overrides a parent method but only
 * stores the model. executeBindings clears the flags without reading the model, so a binding pass
 * changes no view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding.Ids;
import com.miletor.urbi.online.CustomResources;

public class SearchBarBinding extends IbanHintLayout {

    // IDs
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Ids fill slots 1 to 5; slot 0 is the root.
        sViewsWithIds.put(Ids.iconImage, 1);
        sViewsWithIds.put(Ids.inputLayout, 2);
        sViewsWithIds.put(Ids.titleText, 3);
        sViewsWithIds.put(Ids.editText, 4);
        sViewsWithIds.put(Ids.imageButton, 5);
    }

    // local fields
    private long mDirtyFlags = -1L;

    // views
    private final RelativeLayout mRootLayout;


    // ----------------------------------------------------------------
    // LIFE CYCLE
    // ----------------------------------------------------------------

    public SearchBarBinding(DataBindingComponent component, View root) {
        // 6 slots: the root plus the five id-mapped views.
        this(component, root, ViewDataBinding.mapBindings(component, root, 6, sIncludes, sViewsWithIds));
    }

    private SearchBarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (ImageButton) bindings[5],
                (ImageView) bindings[1],
                (LinearLayout) bindings[2],
                (TextView) bindings[3],
                (EditText) bindings[4]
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

    @Override
    public void setViewModel(@Nullable CustomResources viewModel) {
        // Because this overrides the parent's setter, calls made through the parent type land here
        // as well; no dirty bit or rebind follows.
        this.viewModel = viewModel;
    }

    /**
     * SET VARIABLE
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object viewModel) {
        boolean bind = true;
        // Only variable id 1 is accepted; any other id returns false.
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
            // Clearing the flags makes hasPendingBindings false; no view is written.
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
