/*
 * A base binding with no view references; it carries only a user resources field and an abstract
 * setter for subclasses to implement.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;

public abstract class UserBinding extends ViewDataBinding {
    protected CustomResources mUser;

    protected UserBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setUser(CustomResources user);
}
