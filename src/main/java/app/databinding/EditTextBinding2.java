/*
 * Abstract view binding that holds a single EditText input field and a protected CustomResources
 * view model slot, forwarding the remaining setup to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;

import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;

public abstract class EditTextBinding2 extends ViewDataBinding
{
    public final EditText inputField;
    protected CustomResources viewModel;

    protected EditTextBinding2(Object bindingComponent, View root, int localFieldCount, EditText inputField) {
        super(bindingComponent, root, localFieldCount);
        this.inputField = inputField;
    }
}
