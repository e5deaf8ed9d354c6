/*
 * Base for a binding of a toolbar and an edit text. It keeps the resources view model for
 * subclasses and exposes both views as final non-null fields, set by the constructor, which
 * forwards its first three arguments to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;

public abstract class ToolbarBaseBinding extends ViewDataBinding {

    protected CustomResources mViewModel;
    @NonNull public final EditText mNameField;
    @NonNull public final Toolbar mToolbar;


    protected ToolbarBaseBinding(Object component, View view, int counter,
                                 EditText nameField, Toolbar toolbar) {
        super(component, view, counter);
        this.mNameField = nameField;
        this.mToolbar = toolbar;
    }

}
