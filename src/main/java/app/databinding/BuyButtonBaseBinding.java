/*
 * Base binding for a layout that holds one buy button and a bindable model field named viewModel.
 * Subclasses pass the button in through the constructor and read the field when they bind; no
 * model setter is declared here.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;

public abstract class BuyButtonBaseBinding extends ViewDataBinding {
    @NonNull
    public final Button buyButton;

    @Bindable
    protected CustomResources viewModel;

    protected BuyButtonBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Button buyButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buyButton = buyButton;
    }

}
