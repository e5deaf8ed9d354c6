/*
 * Abstract binding base holding one EditText as a public final field and a protected
 * CustomResources view model; TextInputBinding extends it and passes in the EditText it finds by
 * id.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;

import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;

public abstract class BaseInputBinding extends ViewDataBinding {

    public final EditText inputField;
    protected CustomResources viewModel;

    protected BaseInputBinding(Object bindingComponent, View root, int localFieldCount
        , EditText inputField
        ) {
        super(bindingComponent, root, localFieldCount);
        this.inputField = inputField;
    }
}
