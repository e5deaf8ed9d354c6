/*
 * Holds final references to a feedback form's views: five EditText fields, five TextInputLayout
 * wrappers, a submit button and a progress bar, plus a CustomResources data field that a subclass
 * fills through setData. The subclass constructor picks each view from a slot of its bindings
 * array and passes the views in parameter order. Which view ends up in each field therefore
 * depends only on that slot order. The subclass's executeBindings() later writes hints and button
 * text into these fields.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;
import com.google.android.material.textfield.TextInputLayout;

public abstract class FeedbackBaseBinding extends ViewDataBinding {
    public final EditText emailField;
    public final TextInputLayout messageLayout;
    public final TextInputLayout nameLayout;
    public final TextInputLayout surnameLayout;
    public final TextInputLayout phoneLayout;
    public final TextInputLayout feedbackLayout;
    public final EditText messageField;
    public final EditText nameField;
    public final EditText surnameField;
    public final ProgressBar progressBar;
    public final Button submitButton;
    public final EditText phoneField;
    /**
     * Set by the subclass's setData and read by its executeBindings(); it stays null until setData
     * is called.
     */
    protected CustomResources data;
    protected FeedbackBaseBinding(Object localFieldId, View root, int localFieldCount
        , EditText emailField
        , TextInputLayout messageLayout
        , TextInputLayout nameLayout
        , TextInputLayout surnameLayout
        , TextInputLayout phoneLayout
        , TextInputLayout feedbackLayout
        , EditText messageField
        , EditText nameField
        , EditText surnameField
        , ProgressBar progressBar
        , Button submitButton
        , EditText phoneField
        ) {
        super(localFieldId, root, localFieldCount);
        this.emailField = emailField;
        this.messageLayout = messageLayout;
        this.nameLayout = nameLayout;
        this.surnameLayout = surnameLayout;
        this.phoneLayout = phoneLayout;
        this.feedbackLayout = feedbackLayout;
        this.messageField = messageField;
        this.nameField = nameField;
        this.surnameField = surnameField;
        this.progressBar = progressBar;
        this.submitButton = submitButton;
        this.phoneField = phoneField;
    }
}
