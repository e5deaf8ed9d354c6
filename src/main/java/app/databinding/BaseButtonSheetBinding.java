/*
 * Abstract binding base holding one Button and a protected CustomResources view model;
 * setViewModel is abstract, so each concrete subclass decides how a new model is stored and
 * whether it triggers a rebind.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;

public abstract class BaseButtonSheetBinding extends ViewDataBinding {

    public final Button button;
    protected CustomResources viewModel;

    protected BaseButtonSheetBinding(Object bindingComponent, View root, int localFieldCount
        , Button button
        ) {
        super(bindingComponent, root, localFieldCount);
        this.button = button;
    }

    public abstract void setViewModel(CustomResources ViewModel);
}
