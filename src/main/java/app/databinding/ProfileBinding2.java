/*
 * Abstract binding base holding a button, title, subtitle and footer texts and a linear layout
 * container as public final references, plus a protected view model that subclasses read when they
 * bind.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;

public abstract class ProfileBinding2 extends ViewDataBinding {
    public final Button button;
    public final LinearLayout container;
    public final TextView footer;
    public final TextView subtitle;
    public final TextView title;
    protected CustomResources viewModel;

    /**
     * Parameter order (button, title, subtitle, container, footer) differs from field order, so
     * callers pass views positionally in this order.
     */
    protected ProfileBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , Button button, TextView title, TextView subtitle, LinearLayout container
        , TextView footer) {
        super(_bindingComponent, _root, _localFieldCount
            );
        this.button = button;
        this.title = title;
        this.subtitle = subtitle;
        this.container = container;
        this.footer = footer;
    }
}
