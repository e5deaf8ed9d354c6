/*
 * Holds final references to a form's email wrapper and field, a second EditText, submit and cancel
 * buttons and a progress bar, plus a CustomResources data field set by a subclass's setData. Which
 * view ends up in each field depends only on the slot the subclass passes for each parameter
 * position.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;
import com.google.android.material.textfield.TextInputLayout;

public abstract class FormBaseBinding extends ViewDataBinding {
    public final TextInputLayout emailLayout;
    public final EditText emailField;
    public final Button submitButton;
    public final ProgressBar progressBar;
    public final Button cancelButton;
    public final EditText passwordField;
    protected CustomResources data;
    protected FormBaseBinding(Object localFieldId, View root, int localFieldCount
        , TextInputLayout emailLayout
        , EditText emailField
        , Button submitButton
        , ProgressBar progressBar
        , Button cancelButton
        , EditText passwordField
        ) {
        super(localFieldId, root, localFieldCount);
        this.emailLayout = emailLayout;
        this.emailField = emailField;
        this.submitButton = submitButton;
        this.progressBar = progressBar;
        this.cancelButton = cancelButton;
        this.passwordField = passwordField;
    }
}
