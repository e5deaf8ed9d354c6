/*
 * Abstract binding for a block of one image button, a LinearLayout and three text views, all
 * handed in by a subclass. It also holds a CustomResources model that the subclass handles through
 * setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import com.miletor.urbi.online.CustomResources;

/**
 * Base of TicketsCreditStatusBindingImpl (layout fragment_200_ticket_credit_block_new).
 * Its file was not recovered: written from that class and the bindings that include the layout.
 */
public abstract class ToolbarBinding extends ViewDataBinding {
    public final ImageButton backButton;
    public final LinearLayout toolbarRoot;
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView actionView;
    /**
     * Nothing in this class assigns or reads it.
     */
    protected CustomResources model;

    /**
     * Forwards the component, root and observed-field count to ViewDataBinding first, as Java
     * requires, then fixes each view in a final field.
     */
    protected ToolbarBinding(Object bindingComponent, View root, int localFieldCount, ImageButton backButton, LinearLayout toolbarRoot, TextView titleView, TextView subtitleView, TextView actionView) {
        super(bindingComponent, root, localFieldCount);
        this.backButton = backButton;
        this.toolbarRoot = toolbarRoot;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.actionView = actionView;
    }

    public abstract void setViewModel(CustomResources model);
}
