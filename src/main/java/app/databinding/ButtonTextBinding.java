/*
 * Abstract binding base holding a button and a text label as final view references and a protected
 * view model; the constructor passes the root and field count to ViewDataBinding and stores the
 * two views.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;

public abstract class ButtonTextBinding extends ViewDataBinding {
    public final Button button;
    public final TextView label;
    protected CustomResources viewModel;

    protected ButtonTextBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button button, TextView label) {
        super(_bindingComponent, _root, _localFieldCount
            );
        this.button = button;
        this.label = label;
    }
}
