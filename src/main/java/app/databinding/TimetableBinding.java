/*
 * Abstract binding base for a timetable screen: back and action buttons, a title, a linear layout
 * container, a nested scroll view and an included content binding, all public final, plus a
 * protected view model slot.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;

public abstract class TimetableBinding extends ViewDataBinding {
    public final Button actionButton;
    public final Button backButton;
    public final LinearLayout container;
    public final NestedScrollView scrollView;
    public final ButtonPanelBaseBinding content;
    public final TextView titleText;
    protected CustomResources viewModel;

    /**
     * Parameters arrive as back button, container, action button, title, scroll view, then the
     * included binding, and are stored under the matching fields.
     */
    protected TimetableBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button backButton, LinearLayout container, Button actionButton, TextView titleText
        , NestedScrollView scrollView, ButtonPanelBaseBinding content) {
        super(_bindingComponent, _root, _localFieldCount
            );
        this.backButton = backButton;
        this.container = container;
        this.actionButton = actionButton;
        this.titleText = titleText;
        this.scrollView = scrollView;
        this.content = content;
    }
}
