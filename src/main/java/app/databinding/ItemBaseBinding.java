/*
 * Base binding that only adds a protected resources view model field for subclasses and forwards
 * its constructor arguments to ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;

public abstract class ItemBaseBinding extends ViewDataBinding {

    protected CustomResources mViewModel;


    protected ItemBaseBinding(Object derivedComponent, View root, int localFieldCount) {
        super(derivedComponent, root, localFieldCount);
    }

}
