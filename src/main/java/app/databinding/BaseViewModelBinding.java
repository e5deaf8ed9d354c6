/*
 * Base for a data binding that exposes no views, only a protected CustomResources view model for
 * subclasses to bind from.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;

public abstract class BaseViewModelBinding extends ViewDataBinding {
    protected CustomResources viewModel;

    protected BaseViewModelBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
