/*
 * Binds a table row layout whose root TableRow holds an icon and a text view, both passed to
 * BaseImageTextBinding. It maps three slots, marks itself dirty during construction, and stores
 * any view model without writing views. executeBindings only resets the dirty flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ids.ViewIds;

public class TableRowBinding extends BaseImageTextBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The icon takes slot 1 and the text slot 2. Slot 0 is cast to TableRow below, so the cast
        // fails unless the layout root is a TableRow.
        sViewsWithIds.put(ViewIds.rowIcon, 1);
        sViewsWithIds.put(ViewIds.rowText, 2);
    }
    // views
    @NonNull
    private final TableRow rootRow;

    /**
     * Every bit is set until the constructor's invalidateAll sets the value to 0x2.
     */
    private long mDirtyFlags = -1L;

    public TableRowBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root, the icon and the text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private TableRowBinding(@Nullable DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        , (ImageView) bindings[1]
        , (TextView) bindings[2]
        );
        this.rootRow = (TableRow) bindings[0];
        // Clears the root's tag before setRootTag attaches this binding to it.
        this.rootRow.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // A nonzero value means invalidateAll ran and executeBindings has not yet reset it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 1 is accepted; other ids return false.
        if (1 == variableId) {
            setViewModel((com.miletor.urbi.online.CustomResources) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable com.miletor.urbi.online.CustomResources viewModel) {
        // No dirty bit is set and no rebind is requested, since no view depends on the model.
        this.viewModel = viewModel;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resets the flags without touching any view.
            mDirtyFlags = 0;
        }
    }
}
