/*
 * Abstract binding base that forwards its constructor arguments to ViewDataBinding and holds a
 * CustomResources field for subclasses to fill and read.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;

public abstract class LogoffBindingBase extends ViewDataBinding {

    protected LogoffBindingBase(Object bindComponent, View root, int localFieldCount) {
        super(bindComponent, root, localFieldCount);
    }

    protected CustomResources viewModel;

}
