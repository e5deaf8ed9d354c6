/*
 * Abstract binding base for a layout with a close image button, an icon, and title and message
 * texts, all held as final references, plus a protected view model that subclasses render into
 * those texts.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;

public abstract class ErrorBinding2 extends ViewDataBinding {
    public final ImageButton closeButton;
    public final ImageView icon;
    public final TextView messageText;
    public final TextView titleText;
    protected CustomResources viewModel;

    protected ErrorBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , ImageButton closeButton, ImageView icon, TextView messageText, TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount
            );
        this.closeButton = closeButton;
        this.icon = icon;
        this.messageText = messageText;
        this.titleText = titleText;
    }

    /**
     * Declared abstract so callers holding only this type can supply the view model; the
     * implementing class decides how it is stored and rebound.
     */
    public abstract void setViewModel(CustomResources ViewModel);
}
