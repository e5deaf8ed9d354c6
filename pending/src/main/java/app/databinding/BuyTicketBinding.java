package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.e_2;

import app.adapters.BindingAdapters;

import com.miletor.urbi.online.CustomResources;

/**
 * Single-button binding that labels the button with the "buy_ticket" string.
 */
public class BuyTicketBinding extends ButtonBindingBase {

    private static final ViewDataBinding.i_2 sIncludes = null;

    private static final SparseIntArray sViewsWithIds = null;

    private long mDirtyFlags = -1L;

    public BuyTicketBinding(@NonNull e_2 bindingComponent, @NonNull View view) {
        // One slot. Because sViewsWithIds is null, bindings[0] is the only entry and is cast to
        // the button.
        this(bindingComponent, view, u(bindingComponent, view, 1, sIncludes, sViewsWithIds));
    }
    private BuyTicketBinding(e_2 bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0, (Button) bindings[0]);
        this.button.setTag((Object)null);
        this.z(view);

        r();
    }

    @Override
    public boolean A(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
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
            // Bit 1 marks a new view model for h().
            mDirtyFlags |= 1L;
        }
        a(1);
        super.x();
    }

    @Override
    protected void h() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        CustomResources viewModel = this.viewModel;
        String buyTicket = null;

        // Mask 3 matches bit 1 (new view model) or bit 2 (from r()). After setViewModel the flags
        // are 1, and 1 & 3 = 1.
        long dirtyFlagsOr3 = dirtyFlags & 3L;
        if (dirtyFlagsOr3 != 0) {
            // A null view model leaves buyTicket null, and null is still passed to setText.
            if (viewModel != null) {
                buyTicket = viewModel.getString("buy_ticket");
            }
        }
        if (dirtyFlagsOr3 != 0) {
            BindingAdapters.setText(this.button, buyTicket);
        }
    }

    @Override
    public boolean q() {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void r() {
        synchronized(this) {
            // This assigns, so a pending bit 1 becomes 2. Either value passes the mask.
            mDirtyFlags = 2;
        }
        x();
    }

}
