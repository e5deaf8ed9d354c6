/*
 * Abstract binding base with no view references of its own, only a protected view model slot that
 * subclasses set and read during binding.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;

public abstract class CoordinatorBinding extends ViewDataBinding {
    protected CustomResources viewModel;

    protected CoordinatorBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount
            );
    }
}
