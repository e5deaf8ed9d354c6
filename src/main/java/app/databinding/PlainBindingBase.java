/*
 * Abstract binding holder with no bound views, only a nullable CustomResources view model for
 * subclasses to fill.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;

public abstract class PlainBindingBase extends ViewDataBinding  {

    @Nullable
    protected CustomResources viewModel;

    /**
     * localFieldCount is forwarded unchanged to ViewDataBinding.
     */
    protected PlainBindingBase(Object bindingComponent, View view, int localFieldCount) {
        super(bindingComponent, view, localFieldCount);
    }
}
