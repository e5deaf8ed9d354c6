/*
 * Binds a LinearLayout that holds a Button and a TextView to two strings from a CustomResources
 * view model. mapBindings fills three slots: the root in slot 0, the button in slot 1 and the text
 * in slot 2. setViewModel() raises bit 1 and invalidateAll() sets bit 2, and both request a
 * rebind. executeBindings() takes and clears the bits under the lock, then writes both texts when
 * either bit was set. hasPendingBindings() reports bits not yet applied.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import androidx.databinding.adapters.TextViewBindingAdapter;

import com.miletor.urbi.online.CustomResources;

public class ProfileBinding extends ButtonTextBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = null;

    private final LinearLayout container;
    /**
     * Holds -1 until the constructor's invalidateAll() sets it to 2.
     */
    private long mDirtyFlags = -1L;


    public ProfileBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds));
    }

    private ProfileBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0, (Button) bindings[1], (TextView) bindings[2]);
        // The tags on all three views are cleared after mapBindings has used them to fill the
        // slots.
        this.firstButton.setTag((Object)null);
        this.textView.setTag((Object)null);
        this.container = (LinearLayout) bindings[0];
        this.container.setTag((Object)null);
        this.setRootTag(view);

        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 1 is handled. Other ids return false and leave the view model unchanged.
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
        // If setViewModel() runs several times before the rebind, bit 1 stays set once, and
        // executeBindings() reads only the last view model stored.
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // Read after the flags are cleared. A setViewModel() that lands after this read raises bit
        // 1 again and triggers another pass.
        CustomResources viewModel = this.viewModel;
        String info = null;
        String request = null;

        // Mask 3 matches bit 1 from setViewModel or bit 2 from invalidateAll(). After construction the flags
        // are 2, and 2 & 3 = 2.
        long dirtyFlagsOr3 = dirtyFlags & 3L;
        if (dirtyFlagsOr3 != 0) {
            if (viewModel != null) {
                info = viewModel.getString("profile_pcl_info_request_approved_edit");
                request = viewModel.getString("profile_pcl_info_request_approved_buy");
            }
        }
        if (dirtyFlagsOr3 != 0) {
            // Note the crossover: the button gets the "..._buy" string and the text view gets the
            // "..._edit" string.
            TextViewBindingAdapter.setText(this.firstButton, request);
            TextViewBindingAdapter.setText(this.textView, info);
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
            mDirtyFlags = 2;
        }
        requestRebind();
    }

}
