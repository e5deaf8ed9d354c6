/*
 * Binds a row layout of four views to a CustomResources model. The constructor finds an image and
 * three text views by id, passes them to IconTextBinding, tags the root and requests a first pass.
 * setViewModel stores the model in the base's mUser field. executeBindings only clears
 * mDirtyFlags, so the views are never filled from the model here.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;

/**
 * Binding of layout item_setting_new, named by DataBinderMapperImpl. Its class was not recovered:
 * written in the form of the others, it finds the views by id and binds no text.
 */
public class MessageCardBindingImpl extends IconTextBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Indices 1 to 4 fix the slot each view lands in, and the constructor's casts read the
        // same slots, so both must change together.
        sViewsWithIds.put(Ids.iconImage, 1);
        sViewsWithIds.put(Ids.titleText, 2);
        sViewsWithIds.put(Ids.subtitleText, 3);
        sViewsWithIds.put(Ids.valueText, 4);
    }

    private long mDirtyFlags = -1L;

    public MessageCardBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Five slots cover indices 0 to 4 used by the id table above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private MessageCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.widget.ImageView) bindings[1], (android.widget.TextView) bindings[2], (android.widget.TextView) bindings[3], (android.widget.TextView) bindings[4]);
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
        this.mUser = viewModel;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
