/*
 * Abstract binding base for a single text field: a TextInputLayout around an EditText, plus a
 * CustomResources model in state that NameInputBinding reads to set the field's hint.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;

import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;
import com.google.android.material.textfield.TextInputLayout;

public abstract class FirstNameFieldBinding extends ViewDataBinding {
    public final EditText editText;
    protected CustomResources state;
    public final TextInputLayout textInputLayout;

    protected FirstNameFieldBinding(Object obj, View view, int i, TextInputLayout textInputLayout, EditText editText) {
        super(obj, view, i);
        this.textInputLayout = textInputLayout;
        this.editText = editText;
    }

    /**
     * Implementations store the model and schedule a rebind.
     */
    public abstract void setViewModel(CustomResources customResources);
}
