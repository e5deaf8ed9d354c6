/*
 * Binds a phone input. The text input layout and its edit text are located by layout tags into two
 * slots, and the user's phone string becomes the field's hint. setUser marks bit 0x1 and requests
 * a rebind. Each pass snapshots and clears the flags, then resets the hint when the user or
 * invalidate bit is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;
import com.google.android.material.textfield.TextInputLayout;

public class PhoneInputBindingImpl extends PhoneInputBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No view is found by id. Both slots come from layout tags, which the constructor then clears.
     */
    private static final SparseIntArray sViewsWithIds = null;
    private final TextInputLayout textInputLayout;

    public PhoneInputBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Two slots: slot 0 is the text input layout at the root, and slot 1 is the edit text.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private PhoneInputBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (EditText) bindings[1]
            );
        this.textInputLayout = (TextInputLayout) bindings[0];
        this.textInputLayout.setTag(null);
        this.phoneInput.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setUser((CustomResources) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUser(CustomResources User) {
        // Example: the constructor leaves the flags at 0x2, and a call before the first pass makes
        // them 0x3. After a pass clears them, a call leaves 0x1, which is still inside the 0x3
        // mask.
        this.mUser = User;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copy and clear under the lock, so a setUser arriving mid-pass causes another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String userPhone = null;
        CustomResources user = mUser;

        // With a null user the hint is null, which removes any hint from the field.
        if ((dirtyFlags & 0x3L) != 0) {
            // read user == null ? null : user.getString("phone")
            userPhone = ((user) == (null)) ? (null) : (user.getString("phone"));
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Only the hint is bound; the entered text is never touched here.
            this.phoneInput.setHint(userPhone);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): user
        flag 1 (0x2L): null
    flag mapping end*/

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags with the invalidate bit alone, which lies inside the 0x3
                // mask, so the next pass reapplies the hint.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
