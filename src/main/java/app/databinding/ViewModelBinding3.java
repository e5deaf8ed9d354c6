/*
 * Abstract view binding with no view fields, only a protected CustomResources view model slot for
 * subclasses to assign.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;

public abstract class ViewModelBinding3 extends ViewDataBinding
{
    protected CustomResources viewModel;

    protected ViewModelBinding3(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
