/*
 * Abstract binding base with no views of its own, holding only a protected view model that
 * subclasses such as LogoffButtonBinding store in setViewModel and read during binding.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;

public abstract class ViewModelBindingBase extends ViewDataBinding {
    protected CustomResources viewModel;

    protected ViewModelBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount
            );
    }
}
