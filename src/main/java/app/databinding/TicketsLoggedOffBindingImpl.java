/*
 * Fills the button and title of a logged-off layout with two strings from a CustomResources model.
 * setVariable or setViewModel stores the model in the mViewModel field of TicketsLoggedOffBinding,
 * sets dirty bit 0 and requests a rebind; executeBindings reads both keys and writes them to their
 * views. Both views are found through their binding tags, so no id table is used. A long of dirty
 * bits under the instance lock is shared by the setter, hasPendingBindings and executeBindings.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import com.miletor.urbi.online.CustomResources;

public class TicketsLoggedOffBindingImpl extends TicketsLoggedOffBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because both bound views are located through their binding tags rather than by id.
     */
    private static final android.util.SparseIntArray sViewsWithIds = null;
    private final LinearLayout mBoundView0;
    private long mDirtyFlags = -1L;

    public TicketsLoggedOffBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The 3 sizes the objects array: root, title in slot 1 and button in slot 2.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private TicketsLoggedOffBindingImpl(DataBindingComponent bindingComponent, View root, Object[] objects) {
        super(bindingComponent, root, 0
                , (Button) objects[2]
                , (TextView) objects[1]
        );
        // Clears the tags on the button, root and title after mapBindings has matched them.
        this.loggedOffButton.setTag(null);
        this.mBoundView0 = (LinearLayout) objects[0];
        mBoundView0.setTag(null);
        this.loggedOffTitle.setTag(null);
        setRootTag(root);
        // Flags become 2, and 2 & 0x3 is non-zero, so both texts are written on the first pass.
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
        // Id 1 is the only variable accepted; other ids return false.
        if (1 == variableId) {

            setViewModel((CustomResources) value);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Unlike the other bindings here, this stores into mViewModel, the field that executeBindings
     * below reads.
     */
    public void setViewModel(CustomResources viewModel) {
        mViewModel = viewModel;
        synchronized (this) {
            // ORs in bit 0, so flags 2 become 3 and flags 0 become 1; either way the next pass
            // rereads both strings.
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing together under the lock keeps a concurrent setViewModel from losing
        // its bit.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String androidViewViewGetViewModelGetStringTicketsScreenStateLoggedOffButton = null;
        java.lang.String androidViewViewGetViewModelGetStringTicketsScreenStateLoggedOffTitle = null;
        CustomResources androidViewViewGetViewModel = mViewModel;

        if ((dirtyFlags & 0x3L) != 0) {

                // If mViewModel is null neither key is read and both views are given null.
                if (androidViewViewGetViewModel != null) {
                    // read mViewModel.getString("tickets_screen_state_logged_off_button")
                    androidViewViewGetViewModelGetStringTicketsScreenStateLoggedOffButton = androidViewViewGetViewModel.getString("tickets_screen_state_logged_off_button");
                    // read mViewModel.getString("tickets_screen_state_logged_off_title")
                    androidViewViewGetViewModelGetStringTicketsScreenStateLoggedOffTitle = androidViewViewGetViewModel.getString("tickets_screen_state_logged_off_title");
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // "tickets_screen_state_logged_off_button" goes to the button and
            // "tickets_screen_state_logged_off_title" to the title.
            TextViewBindingAdapter.setText(this.loggedOffButton, androidViewViewGetViewModelGetStringTicketsScreenStateLoggedOffButton);
            TextViewBindingAdapter.setText(this.loggedOffTitle, androidViewViewGetViewModelGetStringTicketsScreenStateLoggedOffTitle);
        }
    }
}
