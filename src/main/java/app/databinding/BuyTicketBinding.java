/*
 * Binds one Button's text to the "buy_ticket" string from a CustomResources view model. The public
 * constructor lets mapBindings collect the view, and the private one stores it and calls
 * invalidateAll(). setViewModel() raises bit 1 and invalidateAll() sets bit 2, and each requests a
 * rebind. executeBindings() takes and clears the bits under the lock, then rewrites the text when
 * either bit was set. hasPendingBindings() reports any bits not yet applied.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import androidx.databinding.adapters.TextViewBindingAdapter;

import com.miletor.urbi.online.CustomResources;

public class BuyTicketBinding extends ButtonBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Starts at -1, with all bits set, and becomes 2 when the constructor calls invalidateAll().
     */
    private long mDirtyFlags = -1L;

    public BuyTicketBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        // Array size 1 holds only the root Button at slot 0. There are no includes and no id map,
        // so nothing else is collected.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 1, sIncludes, sViewsWithIds));
    }
    private BuyTicketBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0, (Button) bindings[0]);
        // Clears the tag from the layout once mapBindings has used it to place the view in slot 0.
        this.button.setTag((Object)null);
        this.setRootTag(view);

        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 1 is accepted. Any other id returns false, and a value of the wrong
        // type for id 1 throws from the cast.
        if (1 == variableId) {
            setViewModel((CustomResources)variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable CustomResources viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Bit 1 marks a new view model for executeBindings().
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        CustomResources viewModel = this.viewModel;
        String buyTicket = null;

        // Mask 3 matches bit 1 (new view model) or bit 2 (from invalidateAll()). After setViewModel the flags
        // are 1, and 1 & 3 = 1.
        long dirtyFlagsOr3 = dirtyFlags & 3L;
        if (dirtyFlagsOr3 != 0) {
            if (viewModel != null) {
                // With a null view model, buyTicket stays null and is still written below.
                buyTicket = viewModel.getString("buy_ticket");
            }
        }
        if (dirtyFlagsOr3 != 0) {
            TextViewBindingAdapter.setText(this.button, buyTicket);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Overwrites a pending bit 1, but bit 2 alone still passes mask 3, so the text is
            // rewritten either way.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

}
