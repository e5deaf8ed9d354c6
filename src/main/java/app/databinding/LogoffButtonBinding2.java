/*
 * Binds a layout whose root is a single button to CustomResources, setting the button text from
 * the logoff string key. The one mapped slot is the button itself. setViewModel and invalidateAll
 * set dirty bits and request a rebind, and executeBindings takes and clears them under the lock
 * before writing the text.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;

import com.miletor.urbi.online.CustomResources;

public class LogoffButtonBinding2 extends LogoffBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    private final Button logoffButton;
    /**
     * Bit 1 records a new view model and bit 2 an invalidation, and mask 3 consumes both together.
     */
    private long dirtyFlags;

    public LogoffButtonBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private LogoffButtonBinding2(DataBindingComponent bindingComponent, View root, Object[] data) {
        super(bindingComponent, root, 0);
        this.dirtyFlags = -1L;
        logoffButton = (Button) data[0];
        logoffButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // A value under id 1 must be a CustomResources or the cast throws; other ids return false.
        if (1 == variableId) {
            setViewModel((CustomResources) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(CustomResources viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Snapshot and reset inside the lock, so a bit set during the rest of the pass schedules
        // another pass instead of vanishing.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        CustomResources resources = this.viewModel;
        String logoff = null;

        // Example: a new binding has flags 2, so 2 & 3 = 2 and the text is written on the first
        // pass.
        long resourceDirty = dirtyFlags & 3L;
        if (resourceDirty != 0L) {
            // Without a view model the text stays null and the button's text is cleared.
            if (resources != null) {
                logoff = resources.getString("logoff");
            }
        }

        if (resourceDirty != 0L) {
            TextViewBindingAdapter.setText(logoffButton, logoff);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwriting to 2 is enough because a pending bit 1 would only cause the same
            // rereading of the view model.
            dirtyFlags = 2L;
        }
        requestRebind();
    }

}
