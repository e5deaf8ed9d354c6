/*
 * Shows a "no routes" message in a list layout. A CustomResources model stored by setVariable or
 * setViewModel marks bit 0 dirty and requests a rebind; executeBindings reads the "no_routes_now"
 * key and writes it to emptyView. Views are found once by mapBindings in the public constructor,
 * and a long of dirty bits guarded by the instance lock records whether binding is still pending.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.adapters.TextViewBindingAdapter;
import com.miletor.urbi.online.CustomResources;
import app.ids.ViewIds;

public class NoRoutesBindingImpl extends ListBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Id-to-slot table for mapBindings: the list goes to slot 2 and the loading indicator to slot
     * 3; slot 1, the bound empty view, has no id entry.
     */
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(ViewIds.itemList, 2);
        sViewsWithIds.put(ViewIds.loadingIndicator, 3);
    }

    private final RelativeLayout mBoundView0;
    /**
     * Starts with all bits set; invalidateAll replaces this with 2 during construction.
     */
    private long mDirtyFlags = -1L;

    public NoRoutesBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The 4 is the length of the objects array, slots 0 to 3.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private NoRoutesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] objects) {
        super(bindingComponent, root, 0
                , (RecyclerView) objects[2]
                , (TextView) objects[1]
                , (ProgressBar) objects[3]
        );
        this.mBoundView0 = (RelativeLayout) objects[0];
        mBoundView0.setTag(null);
        // Clears the tag that mapBindings used to locate the bound empty view.
        this.emptyView.setTag(null);
        setRootTag(root);
        // Leaves the flags at 2, which passes the 0x3 mask, so the message is written on the first
        // pass.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean variableSet = true;
        // Id 1 is the only variable this binding takes; other ids return false without side
        // effects.
        if (1 == variableId) {

            setViewModel((CustomResources) value);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * ORs in bit 0, so a change made after an invalidate keeps both bits (2 | 1 = 3) and still
     * triggers one pass.
     */
    public void setViewModel(CustomResources viewModel) {
        super.model = viewModel;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot then reset under the lock, so bits set by another thread after this point are
        // kept for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CustomResources androidViewViewViewModel = null;
        java.lang.String androidViewViewViewModelGetStringNoRoutesNow = null;
        CustomResources viewModel = model;

        if ((dirtyFlags & 0x3L) != 0) {

                if (viewModel != null) {
                    androidViewViewViewModel = viewModel;
                }

                // A null model skips the lookup and emptyView receives null.
                if (androidViewViewViewModel != null) {
                    // read viewModel.getString("no_routes_now")
                    androidViewViewViewModelGetStringNoRoutesNow = androidViewViewViewModel.getString("no_routes_now");
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.emptyView, androidViewViewViewModelGetStringNoRoutesNow);
        }
    }
}
