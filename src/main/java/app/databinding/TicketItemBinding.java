/*
 * Abstract binding for a ticket item row. A subclass finds an image and three text views, passes
 * them to the constructor, and implements setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import com.miletor.urbi.online.CustomResources;

/**
 * Base of TicketItemBindingImpl2 (layout layout_first_run).
 * Its file was not recovered: written from that class and the bindings that include the layout.
 */
public abstract class TicketItemBinding extends ViewDataBinding {
    public final ImageView ticketItemIcon;
    public final TextView ticketItemDetail;
    public final TextView ticketItemSubtitle;
    public final TextView ticketItemTitle;
    /**
     * Protected so a subclass can keep the model here; nothing in this class assigns it.
     */
    protected CustomResources user;

    /**
     * Views are assigned once to final fields and cannot be replaced later.
     */
    protected TicketItemBinding(Object bindingComponent, View root, int localFieldCount, ImageView ticketItemIcon, TextView ticketItemDetail, TextView ticketItemSubtitle, TextView ticketItemTitle) {
        super(bindingComponent, root, localFieldCount);
        this.ticketItemIcon = ticketItemIcon;
        this.ticketItemDetail = ticketItemDetail;
        this.ticketItemSubtitle = ticketItemSubtitle;
        this.ticketItemTitle = ticketItemTitle;
    }

    public abstract void setViewModel(CustomResources user);
}
