/*
 * Abstract binding base that exposes six EditText inputs (name, surname, email, phone, address and
 * comment) as public final fields set in the constructor, with a protected CustomResources model
 * for subclasses.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;

import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;

public abstract class RatingDialogLayout extends ViewDataBinding {
    public final EditText addressInput;
    public final EditText commentInput;
    public final EditText emailInput;
    public final EditText nameInput;
    public final EditText phoneInput;
    public final EditText surnameInput;
    protected CustomResources viewModel;

    /**
     * Subclasses must pass the inputs in this exact order, since every parameter is an EditText
     * and a swap would not be caught by the compiler.
     */
    protected RatingDialogLayout(Object bindingComponent, View root, int localFieldCount, EditText nameInput, EditText surnameInput, EditText emailInput, EditText phoneInput, EditText addressInput, EditText commentInput) {
        super(bindingComponent, root, localFieldCount);
        this.nameInput = nameInput;
        this.surnameInput = surnameInput;
        this.emailInput = emailInput;
        this.phoneInput = phoneInput;
        this.addressInput = addressInput;
        this.commentInput = commentInput;
    }
}
