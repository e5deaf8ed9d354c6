/*
 * Abstract binding base that passes its constructor arguments to ViewDataBinding and adds a
 * CustomResources field that subclasses fill through their setViewModel.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;

public abstract class ContainerBindingBase extends ViewDataBinding {

    protected ContainerBindingBase(Object bindComponent, View root, int localFieldCount) {
        super(bindComponent, root, localFieldCount);
    }

    protected CustomResources viewModel;

}
