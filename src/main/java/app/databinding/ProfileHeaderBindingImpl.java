/*
 * Binds a header row layout. One TextView found by id goes to TitleBinding3, the root is tagged,
 * and a first pass is requested. mDirtyFlags, under the object's lock, is nonzero while a pass is
 * pending and zero after executeBindings, which sets no text from the model.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ids.ViewIds;
import com.miletor.urbi.online.CustomResources;

/**
 * Binding of layout fragment_300_journey_detail_header_row, named by DataBinderMapperImpl. Its class was not recovered:
 * written in the form of the others, it finds the views by id and binds no text.
 */
public class ProfileHeaderBindingImpl extends TitleBinding3 {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Maps id titleView to slot 1; mapBindings is asked for two slots so that index exists.
        sViewsWithIds.put(ViewIds.titleView, 1);
    }

    private long mDirtyFlags = -1L;

    public ProfileHeaderBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private ProfileHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // If the layout has no view with that id, the slot is null and null is passed up; a view
        // of another type throws ClassCastException.
        super(bindingComponent, root, 0, (android.widget.TextView) bindings[1]);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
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
        this.viewModel = viewModel;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
