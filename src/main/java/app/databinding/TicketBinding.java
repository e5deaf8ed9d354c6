/*
 * Base binding for a ticket layout that holds final references to its text views, info and zoom
 * buttons, QR code image and container, plus a protected CustomResources view model.
 * TicketBindingImpl locates these views and sets the valid-for text, zoom button text and QR image
 * description from that model.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class TicketBinding extends androidx.databinding.ViewDataBinding {
        public final TextView titleText;
        public final TextView subtitleText;
        public final ImageButton infoButton;
        public final ImageView qrCodeImage;
        public final TextView priceText;
        public final TextView dateText;
        public final LinearLayout ticketContainer;
        public final TextView validForText;
        public final Button zoomInButton;

    /**
     * Parameters are stored as given. Five of them share the TextView type, so passing two in
     * swapped positions still compiles but puts text on the wrong view.
     */
    protected TicketBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView titleText
        , TextView subtitleText
        , ImageButton infoButton
        , ImageView qrCodeImage
        , TextView priceText
        , TextView dateText
        , LinearLayout ticketContainer
        , TextView validForText
        , Button zoomInButton
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.infoButton = infoButton;
        this.qrCodeImage = qrCodeImage;
        this.priceText = priceText;
        this.dateText = dateText;
        this.ticketContainer = ticketContainer;
        this.validForText = validForText;
        this.zoomInButton = zoomInButton;
    }
        protected com.miletor.urbi.online.CustomResources viewModel;
}
