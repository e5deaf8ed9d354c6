/*
 * Binding for a list row with a leading icon, title, description, detail label and trailing icon
 * inside a LinearLayout root. The constructors map six slots, hand the five identified views to
 * the superclass and keep the root. The dirty-flag methods follow the usual pattern, but
 * executeBindings only clears mDirtyFlags and writes no view. setViewModel stores the model
 * without marking a flag or requesting a rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;

import app.ids.ViewIds;

public class ListItemBinding extends ProfileHeaderBinding2 {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;

    static {
        sIncludes = null;
        // Slots 1 to 5 hold the row's views. The constructor passes them to the superclass in the
        // order 4, 3, 5, 1, 2, not by slot number.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.leadingIcon, 1);
        sViewsWithIds.put(ViewIds.titleLabel, 2);
        sViewsWithIds.put(ViewIds.descriptionLabel, 3);
        sViewsWithIds.put(ViewIds.detailLabel, 4);
        sViewsWithIds.put(ViewIds.trailingIcon, 5);
    }

    private final LinearLayout mRoot;

    public ListItemBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 6, sIncludes, sViewsWithIds));
    }

    private ListItemBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0, (TextView) bindings[4], (TextView) bindings[3], (ImageView) bindings[5], (ImageView) bindings[1], (TextView) bindings[2]);
        this.mDirtyFlags = -1;
        this.mRoot = (LinearLayout) bindings[0];
        this.mRoot.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // From here hasPendingBindings reports true until executeBindings resets the flags to
            // 0.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (1 != variableId) {
            return false;
        }
        setViewModel((CustomResources) variable);
        return true;
    }

    public void setViewModel(CustomResources viewModel) {
        // No flag is set and no rebind is requested, so hasPendingBindings is unaffected by this
        // call.
        this.mViewModel = viewModel;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }
}
