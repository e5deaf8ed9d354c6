package app.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import com.miletor.urbi.online.CustomResources;

/**
 * Base of TicketRowBinding (layout order_summary_item).
 * Its file was not recovered: written from that class and the bindings that include the layout.
 */
public abstract class BaseTicketRowBinding extends ViewDataBinding {
    public final TextView primaryText;
    public final TextView secondaryText;
    protected CustomResources viewModel;

    protected BaseTicketRowBinding(Object bindingComponent, View root, int localFieldCount, TextView primaryText, TextView secondaryText) {
        super(bindingComponent, root, localFieldCount);
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }

    public abstract void setViewModel(CustomResources viewModel);
}
