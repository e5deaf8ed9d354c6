/*
 * Abstract binding base for a ticket screen that stores fifteen views as public final fields,
 * among them a buy button, several text fields, a RecyclerView list, a progress bar and the
 * layouts around them, plus a protected CustomResources view model. The constructor only passes
 * the root to ViewDataBinding and assigns each view; TicketScreenBinding supplies them from its
 * mapped view array.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.miletor.urbi.online.CustomResources;

public abstract class BaseTicketBinding extends ViewDataBinding {

    public final LinearLayout contentLayout;
    public final RecyclerView ticketList;
    public final RelativeLayout loadingContainer;
    public final Button buyButton;
    public final TextView priceText;
    public final TextView zonesText;
    public final TextView minutesText;
    public final TextView hintText;
    public final TextView errorText;
    public final TextView emptyText;
    public final ProgressBar progressBar;
    public final LinearLayout headerLayout;
    public final RelativeLayout footerLayout;
    public final TextView titleText;
    protected CustomResources viewModel;

    /**
     * The arguments come in a different order from the field declarations, and several share the
     * TextView type, so a subclass that swaps two of them still compiles but wires the wrong
     * views.
     */
    protected BaseTicketBinding(Object bindingComponent, View root, int localFieldCount
        , Button buyButton
        , TextView titleText
        , LinearLayout contentLayout
        , TextView priceText
        , TextView zonesText
        , TextView minutesText
        , RelativeLayout loadingContainer
        , RecyclerView ticketList
        , ProgressBar progressBar
        , TextView emptyText
        , TextView errorText
        , View divider
        , TextView hintText
        , RelativeLayout footerLayout
        , LinearLayout headerLayout
        ) {
        super(bindingComponent, root, localFieldCount);
        this.buyButton = buyButton;
        this.titleText = titleText;
        this.contentLayout = contentLayout;
        this.priceText = priceText;
        this.zonesText = zonesText;
        this.minutesText = minutesText;
        this.loadingContainer = loadingContainer;
        this.ticketList = ticketList;
        this.progressBar = progressBar;
        this.emptyText = emptyText;
        this.errorText = errorText;
        this.divider = divider;
        this.hintText = hintText;
        this.footerLayout = footerLayout;
        this.headerLayout = headerLayout;
    }

    /**
     * This final field is declared after the constructor, and the constructor above must still
     * assign it once.
     */
    public final View divider;
}
