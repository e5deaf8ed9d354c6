/*
 * Abstract holder for the password form's view references and its CustomResources view model. The
 * constructor forwards the binding component, root and local field count to ViewDataBinding, then
 * stores each view in a final public field, so subclasses must supply all nine views in parameter
 * order at construction.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class PasswordFormBindingBase extends ViewDataBinding {

    public final android.widget.Button confirmButton;

    public final android.widget.Button forgotButton;

    /**
     * Holds the TextInputEditText from the subclass's slot 1, which receives the current-password
     * hint.
     */
    public final com.google.android.material.textfield.TextInputEditText currentPasswordLayout;

    /**
     * These three TextInputLayout fields come from ID lookups; the subclass writes no text or hint
     * to them.
     */
    public final com.google.android.material.textfield.TextInputLayout newPasswordLayout;

    public final com.google.android.material.textfield.TextInputLayout retryPasswordLayout;

    public final com.google.android.material.textfield.TextInputLayout retryLayout;

    public final com.google.android.material.textfield.TextInputEditText newPasswordInput;

    public final com.google.android.material.textfield.TextInputEditText retryPasswordInput;

    /**
     * Filled from R.id.passwordProgressBar; no binding logic touches it.
     */
    public final android.widget.ProgressBar progressBar;

    protected com.miletor.urbi.online.CustomResources viewModel;

    /**
     * Parameter order decides which view lands in which field, starting with confirmButton and
     * ending with progressBar.
     */
    protected PasswordFormBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button confirmButton 
        , android.widget.Button forgotButton 
        , com.google.android.material.textfield.TextInputEditText currentPasswordLayout 
        , com.google.android.material.textfield.TextInputLayout newPasswordLayout 
        , com.google.android.material.textfield.TextInputLayout retryPasswordLayout 
        , com.google.android.material.textfield.TextInputLayout retryLayout 
        , com.google.android.material.textfield.TextInputEditText newPasswordInput 
        , com.google.android.material.textfield.TextInputEditText retryPasswordInput 
        , android.widget.ProgressBar progressBar 
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.confirmButton = confirmButton;
        this.forgotButton = forgotButton;
        this.currentPasswordLayout = currentPasswordLayout;
        this.newPasswordLayout = newPasswordLayout;
        this.retryPasswordLayout = retryPasswordLayout;
        this.retryLayout = retryLayout;
        this.newPasswordInput = newPasswordInput;
        this.retryPasswordInput = retryPasswordInput;
        this.progressBar = progressBar;
    }

}
