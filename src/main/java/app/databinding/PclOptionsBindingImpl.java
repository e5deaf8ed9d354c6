/*
 * Fills the left and right buttons of a RelativeLayout-rooted options bar with labels from the
 * view model. setViewModel sets dirty bit 0 and requests a rebind, invalidateAll sets bit 1, and
 * executeBindings takes and clears the bits under the lock, then reads two strings and sets both
 * button texts. Fields leftButton, rightButton and model come from BaseButtonBarBinding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.ids.ViewIds;

public class PclOptionsBindingImpl extends BaseButtonBarBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The content and buttons layouts (slots 3 and 4) are found by id; the buttons in slots 1
        // and 2 are found by the mapping tags cleared in the constructor.
        sViewsWithIds.put(ViewIds.contentLayout, 3);
        sViewsWithIds.put(ViewIds.buttonsLayout, 4);
    }
    // views
    private final RelativeLayout mRootLayout;

    // bit 0: view model changed, bit 1: full rebind requested
    private long mDirtyFlags = -1L;

    public PclOptionsBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, sIncludes, sViewsWithIds));
    }


    private PclOptionsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow BaseButtonBarBinding's parameter order: slot 3, slot 4, then slot 2 as
        // leftButton and slot 1 as rightButton.
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[3]
                , (LinearLayout) bindings[4]
                , (Button) bindings[2]
                , (Button) bindings[1]
                );
        // The button tags are cleared after mapping because executeBindings sets their text.
        this.leftButton.setTag(null);
        this.rightButton.setTag(null);
        this.mRootLayout = (RelativeLayout) bindings[0];
        this.mRootLayout.setTag(null);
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
        // Example: starting from 0x2, ORing 0x1 gives 0x3; either bit alone is enough for
        // executeBindings to refresh both labels.
        this.model = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners hear of property 1 before the rebind is scheduled.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings()  {
        // Copying and zeroing the flags in one locked step keeps a concurrent setViewModel from
        // being lost: its bit lands after the reset and triggers another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.miletor.urbi.online.CustomResources viewModel = this.model;
        java.lang.String viewModelGetStringPclAcceptOptionButton = null;
        java.lang.String viewModelGetStringSelvoBexOptionButton = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null view model both strings stay null and null is passed to setText for
                // both buttons.
                if (viewModel != null) {
                    // read viewModel.getString("pcl_accept_option_button")
                    viewModelGetStringPclAcceptOptionButton = viewModel.getString("pcl_accept_option_button");
                    // read viewModel.getString("pcl_cancel_option_button")
                    viewModelGetStringSelvoBexOptionButton = viewModel.getString("pcl_cancel_option_button");
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // leftButton gets the string for "pcl_cancel_option_button" and rightButton the string
            // for "pcl_accept_option_button".
            TextViewBindingAdapter.setText(this.leftButton, viewModelGetStringSelvoBexOptionButton);
            TextViewBindingAdapter.setText(this.rightButton, viewModelGetStringPclAcceptOptionButton);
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
                // 0x2 falls inside the 0x3 mask, so the next executeBindings resets both labels.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
