/*
 * Binds a password input wrapped in a TextInputLayout to CustomResources, setting the input's hint
 * from the password string key. Slot 0, the wrapper, and slot 1, the input, are passed to
 * PasswordFieldBindingBase, which exposes them. setViewModel, which implements the base's abstract
 * method, and invalidateAll raise dirty bits and request a rebind; executeBindings consumes the
 * bits under the lock and writes the hint.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

import com.miletor.urbi.online.CustomResources;

public class PasswordFieldBinding extends PasswordFieldBindingBase {

    private static final SparseIntArray sViewsWithIds = null;
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Bit 1 marks a new view model and bit 2 a full invalidation.
     */
    private long dirtyFlags;

    public PasswordFieldBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private PasswordFieldBinding(DataBindingComponent bindingComponent, View root, Object[] data) {
        super(bindingComponent, root, 0,
            (TextInputLayout) data[0],
            (EditText) data[1]);
        this.dirtyFlags = -1L;
        // The base constructor has already stored both views, so the inherited fields are usable
        // here.
        textInputLayout.setTag(null);
        passwordEditText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 1 is handled; other ids return false.
        if (1 == variableId) {
            setViewModel((CustomResources) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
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
        synchronized (this) {
            // Reading and zeroing together under the lock keeps bits set by another thread during
            // this pass for the next one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        CustomResources resources = this.viewModel;
        String password = null;

        // Either a view model change (1) or an invalidation (2) passes mask 3.
        long resourceDirty = dirtyFlags & 3L;
        if (resourceDirty != 0L) {
            if (resources != null) {
                password = resources.getString("password");
            }
        }

        if (resourceDirty != 0L) {
            // The hint is set on the EditText itself, not on the TextInputLayout, and becomes null
            // when there is no view model.
            passwordEditText.setHint(password);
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
            // Sets only bit 2, which executeBindings handles the same as bit 1.
            dirtyFlags = 2L;
        }
        requestRebind();
    }

}
