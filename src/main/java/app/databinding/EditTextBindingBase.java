/*
 * Abstract binding holder for a layout with one EditText and a nullable CustomResources view model
 * that subclasses fill and rebind.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;

public abstract class EditTextBindingBase extends ViewDataBinding  {

    @Nullable
    protected CustomResources viewModel;
    @NonNull
    public final android.widget.EditText editText;

    /**
     * The EditText is taken from the subclass's mapBindings array.
     */
    protected EditTextBindingBase(Object bindingComponent, View view, int localFieldCount, android.widget.EditText editText) {
        super(bindingComponent, view, localFieldCount);
        this.editText = editText;
    }
}
