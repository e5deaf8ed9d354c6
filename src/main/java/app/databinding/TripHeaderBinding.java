/*
 * Wraps a four-slot layout, a LinearLayout root plus a divider, an icon and a title found by id,
 * and stores a CustomResources view model without binding any data from it. executeBindings only
 * clears mDirtyFlags, and setViewModel neither sets a flag nor requests a rebind, so
 * hasPendingBindings is true from construction until the first executeBindings and afterwards only
 * after invalidateAll.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.databinding.Ids;

import com.miletor.urbi.online.CustomResources;

public class TripHeaderBinding extends BaseLayoutBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    private final LinearLayout mboundView0;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // divider fills slot 1, icon slot 2 and title slot 3.
        sparseIntArray.put(Ids.divider, 1);
        sViewsWithIds.put(Ids.icon, 2);
        sViewsWithIds.put(Ids.title, 3);
    }

    public TripHeaderBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 4 is the slot count: the root and the three id-mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private TripHeaderBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // BaseLayoutBinding takes icon before divider, so slot 2 is passed before slot 1.
        super(bindingComponent, root, 0, (ImageView) bindings[2], (View) bindings[1], (TextView) bindings[3]);
        this.mDirtyFlags = -1;
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the -1 above with 2, so hasPendingBindings is true until the first
        // executeBindings.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 1 is accepted; other ids return false.
        if (1 != variableId) {
            return false;
        }
        setViewModel((CustomResources) variable);
        return true;
    }

    public void setViewModel(CustomResources ViewModel) {
        // Only stores the value; nothing marks the binding dirty or requests a rebind.
        this.viewModel = ViewModel;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing is the whole binding step; no view is written.
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }
}
