/*
 * Sets the title and description of a LinearLayout-rooted routing row from the view model's
 * "routing" string. setViewModel sets dirty bit 0 and requests a rebind, invalidateAll sets bit 1,
 * and executeBindings reads and clears those bits under the lock before updating the two text
 * views. The icon is mapped but never written.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.ids.ViewIds;

public class RoutingInfoBindingImpl extends RoutingInfoBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only the icon (slot 3) is found by id; the text views in slots 1 and 2 are found by the
        // mapping tags the constructor clears.
        sViewsWithIds.put(ViewIds.routingIcon, 3);
    }
    // views
    private final LinearLayout mRoot;

    // bit 0: view model changed, bit 1: full rebind requested
    private long mDirtyFlags = -1L;

    public RoutingInfoBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds));
    }


    private RoutingInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the superclass order: slot 3 as icon, slot 1 as titleText, slot 2 as
        // descText.
        super(bindingComponent, root, 0
                , (ImageView) bindings[3]
                , (TextView) bindings[1]
                , (TextView) bindings[2]
                );
        // Tags are cleared on the title, root and description because they were matched by tag;
        // the icon was matched by id and keeps its own.
        this.titleText.setTag(null);
        this.mRoot = (LinearLayout) bindings[0];
        this.mRoot.setTag(null);
        this.descText.setTag(null);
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

    public void setViewModel(com.miletor.urbi.online.CustomResources ViewModel) {
        // Example: after construction the flags are 0x2; this adds 0x1 for 0x3, which the mask in
        // executeBindings matches.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners hear of property 1 before the rebind is scheduled.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings()  {
        // The flags are copied and zeroed in one locked step so a concurrent setViewModel is not
        // lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.miletor.urbi.online.CustomResources viewModel = this.viewModel;
        java.lang.String viewModelGetStringRouting = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null view model leaves the string null, and null is then passed to setText for
                // both text views.
                if (viewModel != null) {
                    // read viewModel.getString("routing")
                    viewModelGetStringRouting = viewModel.getString("routing");
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The one string read from "routing" is set on both titleText and descText.
            TextViewBindingAdapter.setText(this.titleText, viewModelGetStringRouting);
            TextViewBindingAdapter.setText(this.descText, viewModelGetStringRouting);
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
                // 0x2 falls inside the 0x3 mask, so the next pass rewrites both texts.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
