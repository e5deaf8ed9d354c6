/*
 * Binds a screen made of two included layouts, a list and a loading indicator, forwarding one
 * CustomResources model to the included header and footer bindings. sIncludes tells mapBindings
 * which include tags become slots 1 and 2; the constructor wraps them as contained bindings.
 * Setting the model marks a dirty bit, and executeBindings passes the model to both children
 * before running their own bindings, so all three stay in step. Pending state and invalidation are
 * checked across this binding and both children.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.miletor.urbi.online.CustomResources;
import app.ids.IdConstants;
import app.ids.ViewIds;

public class RouteSelectionBindingImpl extends ResultsBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // The 5 is the objects array length; the includes are registered on slot 0, the root,
        // taking slots 1 and 2 in the given order.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0
                , new String[]{"input_text_block", "route_selector_layout"}
                , new int[]{1, 2}
                , new int[]{IdConstants.input_text_block, IdConstants.route_selector_layout});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(ViewIds.itemList, 3);
        sViewsWithIds.put(ViewIds.loadingIndicator, 4);
    }

    private final RelativeLayout mBoundView0;
    private long mDirtyFlags = -1L;

    public RouteSelectionBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private RouteSelectionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] objects) {
        // Local field count is 2, unlike the other bindings here, which pass 0.
        super(bindingComponent, root, 2
                , (IbanHintLayout) objects[1]
                , (RecyclerView) objects[3]
                , (ProgressBar) objects[4]
                , (UserBinding) objects[2]
        );
        // Registers the included binding so it is tied to this parent binding.
        setContainedBinding(header);
        this.mBoundView0 = (RelativeLayout) objects[0];
        mBoundView0.setTag(null);
        setContainedBinding(footer);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending child counts as pending for this binding even when its own flags are 0.
        if (header.hasPendingBindings()) {
            return true;
        }
        if (footer.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 3 (value 8) means rebind everything; bit 2 (value 4) is the model bit set by
            // setViewModel.
            mDirtyFlags = 8;
        }
        // Children are invalidated too, so a full rebind also refreshes the included layouts.
        header.invalidateAll();
        footer.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean variableSet = true;
        if (1 == variableId) {

            setViewModel((CustomResources) value);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(CustomResources viewModel) {
        super.model = viewModel;
        synchronized (this) {
            // Example: flags 0 become 4, and 4 & 0xc = 4, so the next pass forwards the new model
            // to header and footer.
            mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CustomResources viewModel = model;

        // The mask 0xc covers bits 2 and 3, so either a model change or a full invalidate forwards
        // the model.
        if ((dirtyFlags & 0xcL) != 0) {

                this.header.setViewModel(viewModel);
                this.footer.setUser(viewModel);
        }
        // Runs on every pass, even when no bit in 0xc is set, so a child with its own pending
        // changes is still bound.
        executeBindingsOn(header);
        executeBindingsOn(footer);
    }
}
