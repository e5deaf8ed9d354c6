/*
 * Abstract binding base that publishes a layout's TextInputLayout and password EditText as final
 * fields set once in the constructor. It also holds the CustomResources reference and declares
 * setViewModel abstract, so code holding this type can supply resources without knowing the
 * concrete binding.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

import com.miletor.urbi.online.CustomResources;

public abstract class PasswordFieldBindingBase extends ViewDataBinding {

    protected PasswordFieldBindingBase(Object bindingComponent, View root, int localFieldCount, TextInputLayout textInputLayout, EditText passwordEditText) {
        super(bindingComponent, root, localFieldCount);
        this.textInputLayout = textInputLayout;
        this.passwordEditText = passwordEditText;
    }

    public final TextInputLayout textInputLayout;
    public final EditText passwordEditText;

    protected CustomResources viewModel;

    public abstract void setViewModel(CustomResources viewModel);

}
