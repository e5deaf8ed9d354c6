/*
 * Binds a list screen made of an included input block, a RecyclerView and a ProgressBar under a
 * RelativeLayout root. The included block is its own binding, registered with setContainedBinding
 * so that its rebind requests go through this binding. It is invalidated and checked for pending
 * work together with this binding, and executeBindings passes it the current view model before
 * running its bindings. Setting the view model marks bit 0x2, and invalidateAll uses bit 0x4.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding.Ids;
import app.databinding.LayoutIds;
import com.miletor.urbi.online.CustomResources;

public class ProgressListBinding extends TicketListBaseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 4 slots in all; the include is placed in the view at slot 0 (the root), and its binding
        // lands at slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"input_text_block"},
            new int[] {1},
            new int[] {LayoutIds.input_text_block});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(Ids.recyclerView, 2);
        sViewsWithIds.put(Ids.progressBar, 3);
    }
    // views
    @NonNull
    private final RelativeLayout rootLayout;

    public ProgressListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ProgressListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // bindings[1] holds the include's binding object, cast to IbanHintLayout and used
        // afterwards as this.header.
        super(bindingComponent, root, 1
            , (app.databinding.IbanHintLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.ProgressBar) bindings[3]
            );
        setContainedBinding(this.header);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        // Resetting the include as well makes its views rebuild in the same pass.
        header.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (header.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            if (1 == variableId) {
                setViewModel((CustomResources) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setViewModel(@Nullable CustomResources ViewModel) {
        // This is the field executeBindings reads; 0x2 marks it changed, and property id 1 matches
        // the id setVariable accepts.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CustomResources viewModel = this.viewModel;

        // 0x6 covers both the view-model bit and the invalidate-all bit. For example, flags are
        // 0x4 after construction, so the include is given the model even while it is still null.
        if ((dirtyFlags & 0x6L) != 0) {
            this.header.setViewModel(viewModel);
        }
        // Runs the include's pending bindings after its model was set, so it renders in the same
        // pass.
        executeBindingsOn(header);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
