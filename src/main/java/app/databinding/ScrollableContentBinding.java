/*
 * Binds a layout whose root is a ScrollViewWithMaxHeight containing a LinearLayout found by id,
 * and writes no values into either view. setViewModel only stores the model in the superclass
 * field; it sets no dirty bit and requests no rebind. executeBindings only clears the flags, so
 * hasPendingBindings reports work only from construction or invalidateAll until the next bind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;

import app.ids.ViewIds;
import com.miletor.urbi.online.CustomResources;
import com.miletor.urbi.online.ScrollViewWithMaxHeight;

public class ScrollableContentBinding extends ScrollBaseBinding {

    public ScrollableContentBinding(DataBindingComponent bindingComponent, View view) {
        // Slot 0 is the scroll view root, and slot 1 is the LinearLayout placed by the id map
        // below.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 2, sIncludes, sViewsWithIds));
    }

    private ScrollableContentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[1]
            , (ScrollViewWithMaxHeight) bindings[0]
            );
        // Only the scroll view's tag is cleared; the content layout comes from the id map.
        this.mScrollView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(ViewIds.scrollContent, 1);
    }

    /**
     * Nonzero from construction until the first executeBindings, and again after each
     * invalidateAll.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    private static final int sViewModelId = 1;
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (sViewModelId == variableId) {
            setViewModel((CustomResources) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(CustomResources ViewModel) {
        this.mViewModel = ViewModel;
    }


    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags == 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
