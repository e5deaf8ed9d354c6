/*
 * Exposes the phone text field to callers and requires subclasses to accept the user resources
 * object they bind from.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;

import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;

public abstract class PhoneInputBinding extends ViewDataBinding {
    public final EditText phoneInput;
    protected CustomResources mUser;

    protected PhoneInputBinding(Object bindingComponent, View root, int localFieldCount,
            EditText phoneInput) {
        super(bindingComponent, root, localFieldCount);
        this.phoneInput = phoneInput;
    }

    /**
     * Abstract so callers holding this base type can supply the user.
     */
    public abstract void setUser(CustomResources user);
}
