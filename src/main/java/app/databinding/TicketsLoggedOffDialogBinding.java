/*
 * Binds a two-slot layout, a LinearLayout root and one TextView, and fills the TextView with the
 * "tickets_screen_buy_tickets_logged_off_dialog_desc" string from a CustomResources view model.
 * The superclass takes no views, so this class keeps the TextView itself as mboundView1.
 * setViewModel sets bit 1 and invalidateAll bit 2 of mDirtyFlags and each requests a rebind;
 * executeBindings takes and clears the flags under the lock and writes the text only if one of
 * those bits was set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;

import com.miletor.urbi.online.CustomResources;

public class TicketsLoggedOffDialogBinding extends ViewModelBinding3 {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because no view is looked up by id; mapBindings fills both slots from the layout.
     */
    private static final SparseIntArray sViewsWithIds = null;
    private long mDirtyFlags;
    private final LinearLayout mboundView0;
    private final TextView mboundView1;

    public TicketsLoggedOffDialogBinding(DataBindingComponent bindingComponent, View root) {
        // 2 is the slot count: the root and the TextView.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private TicketsLoggedOffDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Replaces the -1 above with 2, so the first executeBindings writes the text, null if no
        // view model is set yet.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 1 is accepted; other ids return false.
        if (1 != variableId) {
            return false;
        }
        setViewModel((CustomResources) variable);
        return true;
    }

    public void setViewModel(CustomResources ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // OR keeps a pending invalidation bit.
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        String viewModelGetStringTicketsScreenBuyTicketsLoggedOffDialogDesc;
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        CustomResources viewModel = this.viewModel;
        // Mask 3 covers bits 1 and 2; for example flags 2 after invalidateAll give 2 & 3 = 2, so
        // the string is read if the view model is non-null and null is written otherwise.
        if ((dirtyFlags & 3) == 0 || viewModel == null) {
            viewModelGetStringTicketsScreenBuyTicketsLoggedOffDialogDesc = null;
        } else {
            viewModelGetStringTicketsScreenBuyTicketsLoggedOffDialogDesc = viewModel.getString("tickets_screen_buy_tickets_logged_off_dialog_desc");
        }
        if ((dirtyFlags & 3) != 0) {
            // Skipped when no masked bit was set, so the existing text stays.
            TextViewBindingAdapter.setText(this.mboundView1, viewModelGetStringTicketsScreenBuyTicketsLoggedOffDialogDesc);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns 2, dropping bit 1; bit 2 alone still passes the mask of 3.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }
}
