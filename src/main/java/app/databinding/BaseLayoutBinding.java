/*
 * Base for a data binding exposing an icon, a divider and a title view, plus a protected
 * CustomResources view model for subclasses; it binds nothing itself.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;

public abstract class BaseLayoutBinding extends ViewDataBinding {
    public final View divider;
    public final ImageView icon;
    protected CustomResources viewModel;
    public final TextView title;

    /**
     * icon comes before divider here; TripHeaderBinding relies on this order, passing its slot 2
     * then slot 1.
     */
    protected BaseLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView icon, View divider, TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.divider = divider;
        this.title = title;
    }
}
