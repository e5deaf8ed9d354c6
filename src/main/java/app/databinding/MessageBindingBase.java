/*
 * Abstract binding base that passes its constructor arguments to ViewDataBinding and keeps a
 * CustomResources field that subclasses assign in setViewModel and read when binding.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;

public abstract class MessageBindingBase extends ViewDataBinding   {

    protected MessageBindingBase(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    protected CustomResources viewModel;

}
