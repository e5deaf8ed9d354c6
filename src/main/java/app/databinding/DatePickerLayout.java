/*
 * Abstract data binding base whose only state is a protected CustomResources model field; its
 * constructor passes its arguments straight to ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;

public abstract class DatePickerLayout extends ViewDataBinding {
    protected CustomResources viewModel;

    protected DatePickerLayout(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
