/*
 * Abstract ViewDataBinding base that only keeps a CustomResources view model reference for
 * subclasses and passes its constructor arguments straight to ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class BaseFormBindingBase extends ViewDataBinding {

    protected com.miletor.urbi.online.CustomResources viewModel;

    protected BaseFormBindingBase(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}
