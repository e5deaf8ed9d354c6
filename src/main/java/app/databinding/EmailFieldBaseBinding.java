package app.databinding;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

import com.miletor.urbi.online.CustomResources;

/**
 * Exposes the email EditText and its TextInputLayout. Subclasses must implement setModel.
 */
public abstract class EmailFieldBaseBinding extends ViewDataBinding {
    @NonNull
    public final EditText emailInput;
    @NonNull
    public final TextInputLayout emailLayout;

    /**
     * Assigned by the subclass setter, which also marks it dirty.
     */
    @Bindable
    protected CustomResources model;

    protected EmailFieldBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
        EditText emailInput, TextInputLayout emailLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emailInput = emailInput;
        this.emailLayout = emailLayout;
    }

    public abstract void setModel(@Nullable CustomResources model);

}
