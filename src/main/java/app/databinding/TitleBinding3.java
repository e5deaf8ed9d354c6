/*
 * Abstract view binding that holds one title TextView and a protected CustomResources view model
 * slot, passing the binding component, root and field count to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;

public abstract class TitleBinding3 extends ViewDataBinding
{
    public final TextView titleView;
    protected CustomResources viewModel;

    protected TitleBinding3(Object bindingComponent, View root, int localFieldCount, TextView titleView) {
        super(bindingComponent, root, localFieldCount);
        this.titleView = titleView;
    }
}
