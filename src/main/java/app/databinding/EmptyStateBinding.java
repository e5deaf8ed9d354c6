package app.databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;
import com.miletor.urbi.online.CustomResources;

/**
 * Base of TicketHeaderBindingImpl (layout pcl_cancelation_reason_title).
 * Its file was not recovered: written from that class and the bindings that include the layout.
 */
public abstract class EmptyStateBinding extends ViewDataBinding {
    protected CustomResources model;

    protected EmptyStateBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setViewModel(CustomResources model);
}
