/*
 * Binds a LinearLayout that holds two TextViews, and fills the first with the "using_wallet"
 * string from a CustomResources view model. The second TextView is found by id and left untouched.
 * setViewModel() raises bit 1 and invalidateAll() sets bit 2, each requesting a rebind.
 * executeBindings() takes and clears the bits under the lock and writes the text when either bit
 * was set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.databinding.Ids;

import com.miletor.urbi.online.CustomResources;

public class WalletBinding extends TwoTextBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Only the second text is mapped by id; the first reaches slot 1 through mapBindings
        // without an entry here.
        sViewsWithIds.put(Ids.secondText, 2);
    }

    private final android.widget.LinearLayout container;

    private long mDirtyFlags = -1L;

    public WalletBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        // Three slots: the root in slot 0, the first text in slot 1 and the second text in slot 2.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds));
    }
    private WalletBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0, (TextView) bindings[1], (TextView) bindings[2]);
        this.container = (android.widget.LinearLayout) bindings[0];
        this.container.setTag((Object)null);
        this.firstText.setTag((Object)null);
        this.setRootTag(view);

        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            // Id 1 is the only variable; other ids return false.
            setViewModel((CustomResources)variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable CustomResources viewModel) {
        // Implements the abstract setter from TwoTextBindingBase and raises bit 1 for executeBindings().
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 1L;
        }
        // Announces property id 1, the id that setVariable accepts, then schedules
        // executeBindings().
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
        String using = null;

        // Mask 3 matches bit 1 (new view model) or bit 2 (from invalidateAll()). After setViewModel the flags
        // are 1, and 1 & 3 = 1.
        long dirtyFlagsOr3 = dirtyFlags & 3L;
        if (dirtyFlagsOr3 != 0) {
            if (viewModel != null) {
                using = viewModel.getString("using_wallet");
            }
        }
        if (dirtyFlagsOr3 != 0) {
            // A null view model leaves using null, and that null is passed as the text.
            TextViewBindingAdapter.setText(this.firstText, using);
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
            // Overwrites a pending bit 1, but bit 2 still passes mask 3, so the text is rewritten
            // either way.
            mDirtyFlags = 2;
        }
        requestRebind();
    }
}
