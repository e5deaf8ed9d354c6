/*
 * Abstract binding base exposing one edit text and a protected view model; it declares
 * setViewModel so callers can pass the view model through this type without knowing the concrete
 * class.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;

import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;

public abstract class EditTextBinding extends ViewDataBinding {
    public final EditText editText;
    protected CustomResources viewModel;

    protected EditTextBinding(Object _bindingComponent, View _root, int _localFieldCount
        , EditText editText) {
        super(_bindingComponent, _root, _localFieldCount
            );
        this.editText = editText;
    }

    public abstract void setViewModel(CustomResources ViewModel);
}
