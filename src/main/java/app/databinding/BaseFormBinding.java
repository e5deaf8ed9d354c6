/*
 * Abstract binding base for a form that keeps an EditText, an error TextView and two nested
 * bindings, a TwoTextBindingBase and a SettingsBinding2, so callers reach views inside included
 * layouts through those binding objects; the constructor passes the root to ViewDataBinding and
 * stores all four, and a protected CustomResources field holds the view model.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;

public abstract class BaseFormBinding extends ViewDataBinding {

    public final EditText inputField;
    public final TextView errorText;
    public final TwoTextBindingBase toolbarInclude;
    public final SettingsBinding2 switchInclude;
    protected CustomResources viewModel;

    protected BaseFormBinding(Object bindingComponent, View root, int localFieldCount
        , EditText inputField
        , TextView errorText
        , TwoTextBindingBase toolbarInclude
        , SettingsBinding2 switchInclude
        ) {
        super(bindingComponent, root, localFieldCount);
        this.inputField = inputField;
        this.errorText = errorText;
        this.toolbarInclude = toolbarInclude;
        this.switchInclude = switchInclude;
    }
}
