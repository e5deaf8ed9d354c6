/*
 * Binds a screen whose root RelativeLayout holds two included layouts, an input block and a routes
 * header, along with a RecyclerView and a ProgressBar. The view model is the only variable:
 * setViewModel sets bit 0x4 and requests a rebind, and invalidateAll sets 0x8 and also invalidates
 * both children. executeBindings hands the model to both children and then runs their pending
 * bindings in the same pass. hasPendingBindings returns true when this binding or either child has
 * work.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ids.R;

import com.miletor.urbi.online.CustomResources;
import app.ids.IdConstants;

public class BriviRelBinding extends BaseRecyclerBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Five slots, matching the count given to mapBindings; the includes registered on slot 0
        // mean the root holds both included layouts, and their bindings land in slots 1 and 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0,
            new String[] {"input_text_block", "fragment_400_station_routes_header"},
            new int[] {1, 2},
            new int[] {IdConstants.input_text_block, IdConstants.fragment_400_station_routes_header});
        // The list and the progress bar have no expressions, so they are found by id into slots 3
        // and 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.routesList, 3);
        sViewsWithIds.put(R.id.progress, 4);
    }

    public BriviRelBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private BriviRelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot-0 root is passed last and becomes loadingContainer; the order must follow the
        // BaseRecyclerBinding constructor's parameters.
        super(bindingComponent, root, 2
            , (app.databinding.IbanHintLayout) bindings[1]
            , (app.databinding.StationHeaderBaseBinding) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.ProgressBar) bindings[4]
            , (android.widget.RelativeLayout) bindings[0]
            );
        // Links each included binding to this one as its containing binding, so the two are
        // treated as parent and child.
        setContainedBinding(this.inputBlock);
        setContainedBinding(this.routesHeader);
        // Only the root tag is cleared here; the list and progress bar were found by id, not by a
        // tag.
        this.loadingContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        // Children are invalidated as well, so a full rebind refreshes them even when the model
        // has not changed.
        inputBlock.invalidateAll();
        routesHeader.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A child with pending work keeps this binding pending even when its own flags are zero.
        if (inputBlock.hasPendingBindings()) {
            return true;
        }
        if (routesHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            setViewModel((CustomResources) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(CustomResources ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // ORs in 0x4, so a full-rebind bit 0x8 that is already pending is kept.
            mDirtyFlags |= 0x4L;
        }
        // Property id 1 is the same id setVariable accepts, so listeners on this binding learn
        // that the model was replaced.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a setViewModel during this pass
            // sets a fresh bit and a new rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CustomResources viewModel = this.viewModel;

        // 0xc is 0x4 | 0x8. After construction plus one setViewModel the flags are 0xc, so the
        // model goes to both children; with neither bit set, the children keep their current
        // model.
        if ((dirtyFlags & 0xcL) != 0) {
                this.inputBlock.setViewModel(viewModel);
                // The header's setter is setModel, while the input block's is setViewModel; both
                // receive the same object.
                this.routesHeader.setModel(viewModel);
        }
        // Must follow the setters above, so the children bind the model they were just given
        // within this same pass.
        executeBindingsOn(inputBlock);
        executeBindingsOn(routesHeader);
    }
    // 0x4: view model changed, 0x8: full rebind requested
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
