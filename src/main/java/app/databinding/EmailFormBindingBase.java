/*
 * Abstract binding base that exposes a layout's container, email field and progress bar as public
 * final fields set once in the constructor, plus a CustomResources field that subclasses assign;
 * subclasses pass in the views they mapped, and the base reads none of them.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;

public abstract class EmailFormBindingBase extends ViewDataBinding {

    protected EmailFormBindingBase(Object bindingComponent, View root, int localFieldCount, LinearLayout container, EditText emailField, ProgressBar progressBar) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.emailField = emailField;
        this.progressBar = progressBar;
    }

    public final LinearLayout container;
    public final EditText emailField;
    public final ProgressBar progressBar;

    protected CustomResources viewModel;

}
