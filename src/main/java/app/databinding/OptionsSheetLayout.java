/*
 * Abstract data binding base carrying only a protected CustomResources model field; its
 * constructor forwards to ViewDataBinding unchanged.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;

public abstract class OptionsSheetLayout extends ViewDataBinding {
    protected CustomResources viewModel;

    protected OptionsSheetLayout(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
