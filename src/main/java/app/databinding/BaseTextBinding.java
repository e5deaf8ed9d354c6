/*
 * Base for a data binding exposing two TextViews and a protected CustomResources view model for
 * subclasses.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;

public abstract class BaseTextBinding extends ViewDataBinding {
    public final TextView primaryText;
    public final TextView secondaryText;
    protected CustomResources viewModel;

    /**
     * TicketRowTextBinding passes its slot 1 as primaryText and slot 2 as secondaryText, matching
     * this parameter order.
     */
    protected BaseTextBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView primaryText, TextView secondaryText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }
}
