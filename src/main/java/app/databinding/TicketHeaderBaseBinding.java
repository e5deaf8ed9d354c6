/*
 * Base binding for a ticket header. It holds a title, logo, badge, subtitle, info container and
 * price view, plus a bindable model. Subclasses pass the views to the constructor in its fixed
 * order; no model setter is declared here.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;

public abstract class TicketHeaderBaseBinding extends ViewDataBinding {
    @NonNull
    public final TextView ticketTitle;
    @NonNull
    public final ImageView ticketLogo;
    @NonNull
    public final ImageView ticketBadge;
    @NonNull
    public final TextView ticketSubtitle;
    @NonNull
    public final LinearLayout ticketInfo;
    @NonNull
    public final TextView ticketPrice;

    @Bindable
    protected CustomResources model;

    /**
     * Two ImageViews and three TextViews share types, so a swapped argument compiles but binds the
     * wrong view to a field.
     */
    protected TicketHeaderBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView ticketTitle, ImageView ticketLogo, ImageView ticketBadge, TextView ticketSubtitle,
        LinearLayout ticketInfo, TextView ticketPrice) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ticketTitle = ticketTitle;
        this.ticketLogo = ticketLogo;
        this.ticketBadge = ticketBadge;
        this.ticketSubtitle = ticketSubtitle;
        this.ticketInfo = ticketInfo;
        this.ticketPrice = ticketPrice;
    }

}
