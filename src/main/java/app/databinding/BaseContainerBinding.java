/*
 * Abstract binding base for a layout with a separator view, a LinearLayout container and a title
 * TextView, kept as public final fields beside a protected CustomResources view model; the
 * constructor passes the root to ViewDataBinding and stores the three views.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;

public abstract class BaseContainerBinding extends ViewDataBinding {

    public final LinearLayout container;
    public final TextView titleText;
    protected CustomResources viewModel;

    protected BaseContainerBinding(Object bindingComponent, View root, int localFieldCount
        , View separator
        , LinearLayout container
        , TextView titleText
        ) {
        super(bindingComponent, root, localFieldCount);
        this.separator = separator;
        this.container = container;
        this.titleText = titleText;
    }

    /**
     * This final field is declared after the constructor, but the constructor must still assign it
     * exactly once, and it does.
     */
    public final View separator;
}
