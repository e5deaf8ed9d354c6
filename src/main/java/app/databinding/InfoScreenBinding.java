/*
 * Binds the info screen layout, with all five child views found by ID and the CustomResources view
 * model only stored. The constructor maps six slots and passes the typed views to
 * InfoScreenBindingBase. No view receives data: setViewModel assigns the field without marking
 * flags, and executeBindings just clears mDirtyFlags, which only feeds hasPendingBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.R;

public class InfoScreenBinding extends app.databinding.InfoScreenBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Every child view has an ID entry, slots 1 to 5, so only the root at slot 0 has its tag
        // reset.
        sViewsWithIds.put(R.id.contentLayout, 1);
        sViewsWithIds.put(R.id.footerLayout, 2);
        sViewsWithIds.put(R.id.titleText, 3);
        sViewsWithIds.put(R.id.actionBar, 4);
        sViewsWithIds.put(R.id.actionText, 5);
    }


    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    private long mDirtyFlags = -1L;

    public InfoScreenBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 6 is the root plus the five registered IDs.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private InfoScreenBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order follows the base constructor: actionBar is bindings[4] from R.id.actionBar,
        // actionText bindings[5], contentLayout bindings[1], footerLayout bindings[2] and
        // titleText bindings[3].
        super(bindingComponent, root, 0
              , (android.view.View) bindings[4]
              , (android.widget.TextView) bindings[5]
              , (android.widget.LinearLayout) bindings[1]
              , (android.widget.RelativeLayout) bindings[2]
              , (android.widget.TextView) bindings[3]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            setViewModel((com.miletor.urbi.online.CustomResources) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the view model without marking mDirtyFlags or requesting a rebind, since no view here
     * uses it.
     */
    public void setViewModel(@Nullable com.miletor.urbi.online.CustomResources ViewModel) {
        this.viewModel = ViewModel;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
                mDirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 1 only keeps hasPendingBindings true until the next pass.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

}
