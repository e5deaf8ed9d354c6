/*
 * Binds a LinearLayout-rooted image-and-title layout. mapBindings fills a 4-slot array by the ids
 * in sViewsWithIds, and the private constructor casts the slots to the inherited fields. The view
 * model is stored without touching the views; executeBindings only resets the dirty flags that
 * invalidateAll sets.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import app.ids.ViewIds;

public class ImageTitleBindingImpl extends ImageTitleBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 3 are filled by view id, and slot 0 is the root; the array size passed below
        // (4) is one more than the highest slot.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.imageView, 1);
        sViewsWithIds.put(ViewIds.progressBar, 2);
        sViewsWithIds.put(ViewIds.titleText, 3);
    }
    // views
    private final LinearLayout mRoot;

    // bit 0: view model changed, bit 1: full rebind requested
    private long mDirtyFlags = -1L;

    public ImageTitleBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds));
    }


    private ImageTitleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts are in the superclass parameter order: slot 3 becomes titleText, slot 1 imageView
        // and slot 2 progressBar.
        super(bindingComponent, root, 0
                , (TextView) bindings[3]
                , (ShapeableImageView) bindings[1]
                , (ProgressBar) bindings[2]
                );
        this.mRoot = (LinearLayout) bindings[0];
        // The root's mapping tag is cleared so setRootTag can attach this binding in its place.
        this.mRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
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
     * Only stores the reference; it sets no dirty bit and requests no rebind.
     */
    public void setViewModel(com.miletor.urbi.online.CustomResources ViewModel) {
        this.viewModel = ViewModel;
    }

    @Override
    protected void executeBindings()  {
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
                // Overwrites any earlier flags, including the -1L start value, with the
                // full-rebind bit 0x2.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
