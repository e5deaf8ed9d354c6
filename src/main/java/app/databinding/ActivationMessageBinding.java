/*
 * Binds a layout of one text inside a linear container to CustomResources, showing the string
 * under an activation-message key. Two view slots are mapped by binding tag only, since no id
 * table or included layouts are declared. setViewModel and invalidateAll raise dirty bits and
 * request a rebind, and executeBindings consumes them under the instance lock and writes the text.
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

public class ActivationMessageBinding extends MessageBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    private final LinearLayout container;
    private final TextView messageText;

    /**
     * Bit 1 marks a new view model and bit 2 a full invalidation.
     */
    private long dirtyFlags;

    public ActivationMessageBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ActivationMessageBinding(DataBindingComponent bindingComponent, View root, Object[] data) {
        super(bindingComponent, root, 0);
        this.dirtyFlags = -1L;
        container = (LinearLayout) data[0];
        container.setTag(null);
        messageText = (TextView) data[1];
        messageText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 1 is accepted; other ids return false and leave the view model untouched.
        if (1 == variableId) {
            setViewModel((CustomResources) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(CustomResources viewModel) {
        // The field is set before the dirty bit, so any rebind that sees the bit reads this value.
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
        // Taking and clearing the flags together keeps a concurrent setViewModel from being lost,
        // since its bit survives into the next pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        CustomResources resources = this.viewModel;
        String dialogMessage = null;

        // Either bit 1 or bit 2 passes mask 3, so a new view model and invalidateAll both refresh
        // the text.
        long resourceDirty = dirtyFlags & 3L;
        if (resourceDirty != 0L) {
            // A null view model leaves the message null, which is still written and empties the
            // text.
            if (resources != null) {
                dialogMessage = resources.getString("jcl_activation_dialog_message");
            }
        }

        if (resourceDirty != 0L) {
            TextViewBindingAdapter.setText(messageText, dialogMessage);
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
            // Bit 2 alone is enough because executeBindings treats it like a view model change.
            dirtyFlags = 2L;
        }
        requestRebind();
    }

}
