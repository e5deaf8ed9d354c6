/*
 * Base for a data binding that exposes nine views of one layout as public final fields, plus a
 * protected CustomResources view model for subclasses to read when they bind. The constructor
 * hands its first three arguments to ViewDataBinding and only stores the views; it binds nothing
 * itself.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;

public abstract class BaseActionsBinding extends ViewDataBinding {
    public final Button actionButton;
    public final View closeButtonContainer;
    public final LinearLayout firstContainer;
    public final LinearLayout fourthContainer;
    public final ImageView icon;
    public final TextView label;
    public final LinearLayout secondContainer;
    public final LinearLayout thirdContainer;
    public final ImageButton closeButton;
    protected CustomResources viewModel;

    /**
     * Views arrive in a different order from the field declarations, starting with
     * closeButtonContainer and closeButton, so a subclass must pass them in exactly this parameter
     * order; the four LinearLayout containers could be swapped without any compile error.
     */
    protected BaseActionsBinding(Object _bindingComponent, View _root, int _localFieldCount, View closeButtonContainer, ImageButton closeButton, ImageView icon, LinearLayout firstContainer, LinearLayout secondContainer, TextView label, LinearLayout thirdContainer, LinearLayout fourthContainer, Button actionButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeButtonContainer = closeButtonContainer;
        this.closeButton = closeButton;
        this.icon = icon;
        this.firstContainer = firstContainer;
        this.secondContainer = secondContainer;
        this.label = label;
        this.thirdContainer = thirdContainer;
        this.fourthContainer = fourthContainer;
        this.actionButton = actionButton;
    }
}
