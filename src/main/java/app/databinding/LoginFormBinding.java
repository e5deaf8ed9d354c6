/*
 * Abstract view binding for an email form that holds two buttons, a Material TextInputEditText
 * inside a TextInputLayout, a subtitle TextView and a ProgressBar as public final fields, plus a
 * protected CustomResources view model slot.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class LoginFormBinding extends ViewDataBinding
{
    public final Button primaryButton;
    public final Button secondaryButton;
    public final TextInputEditText emailField;
    public final TextView subtitleView;
    public final TextInputLayout emailLayout;
    public final ProgressBar progressBar;
    protected CustomResources viewModel;

    /**
     * Parameters are stored under other names: buttonNext as primaryButton, buttonStart as
     * secondaryButton, editEmail as emailField and textViewHint as subtitleView.
     */
    protected LoginFormBinding(Object bindingComponent, View root, int localFieldCount, Button buttonNext, Button buttonStart, TextInputEditText editEmail, TextView textViewHint, TextInputLayout emailLayout, ProgressBar progressBar) {
        super(bindingComponent, root, localFieldCount);
        this.primaryButton = buttonNext;
        this.secondaryButton = buttonStart;
        this.emailField = editEmail;
        this.subtitleView = textViewHint;
        this.emailLayout = emailLayout;
        this.progressBar = progressBar;
    }
}
