/*
 * Shows the "walk_approx_mins" string from CustomResources in a TextView inherited from
 * TextOnlyBinding. The layout has two slots, a LinearLayout at 0 and the text at 1, and neither is
 * found by id. setData stores the value in viewModel, raises 0x1 and requests a rebind.
 * executeBindings() clears the bits and writes the string when any bit was set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class WalkApproxBinding extends TextOnlyBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because neither view is looked up by id.
     */
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout walkLayout;

    public WalkApproxBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private WalkApproxBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        , (TextView) bindings[1]
        );
        this.titleText.setTag(null);
        this.walkLayout = (LinearLayout) bindings[0];
        // Both views were found through their tags by mapBindings, so both tags are cleared.
        this.walkLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    /**
     * Starts with every bit set; the constructor's call to invalidateAll() replaces it with 0x2.
     */
    private long dirtyFlags = -1L;
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 comes from invalidateAll() and bit 0x1 from setData; executeBindings() acts on either through the
                // mask 0x3.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
                if (dirtyFlags != 0) {
                    return true;
                }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            if (1 == variableId) {
                setData((CustomResources) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setData(CustomResources Data) {
        this.viewModel = Data;
        synchronized(this) {
            // The OR keeps any pending 0x2; right after construction this yields 0x3.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Copying and zeroing in one locked step means a concurrent setData sets a fresh bit
            // for the next pass.
            this.dirtyFlags = 0;
        }
        String walkApprox = null;

        CustomResources data = viewModel;

        // If data is null but a bit is set, the text is still written as null, replacing what was
        // shown.
        if ((dirtyFlags & 0x3L) != 0 && data != null) {
            walkApprox = data.getString("walk_approx_mins");
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, walkApprox);
        }
    }
}
