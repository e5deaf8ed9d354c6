/*
 * Lists the user's preferred tickets as tappable cards and opens the purchase or login screen on
 * tap. Construction inflates a wrapper layout, keeps its inner list as primaryTicketParent and
 * adds the wrapper to the container. Each addRecentTickets call empties that list and picks the
 * catalogue tickets whose typeCode appears in the profile. It builds one card per match with
 * separators in between and shows the container only when at least one card exists. Card clicks
 * pass the ticket's typeCode to openTicketPurchase.
 */
package app.ui.tickets

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.basket.BasketFragment
import app.ids.IdConstants
import app.ids.ViewIds
import app.location.BaseFragment
import app.model.Ticket3
import app.model.TicketDetail
import profile.LoginFragment
import com.miletor.urbi.online.App
import com.miletor.urbi.online.CustomResources
import com.miletor.urbi.online.findChildView
import com.miletor.urbi.online.findTextView
import com.miletor.urbi.online.formatPrice
import com.miletor.urbi.online.formatPriceWithCurrency
import com.miletor.urbi.online.setGone
import com.miletor.urbi.online.setVisible
import com.miletor.urbi.online.setVisibleOrGone

internal class TicketsRecentBlock(
    private val container: ViewGroup,
    private val app: App,
    private val host: BaseFragment,
) {
    /**
     * Holds the ticket cards and separators; it is cleared at the start of every addRecentTickets
     * call, so cards never accumulate.
     */
    private lateinit var primaryTicketParent: LinearLayout

    init {
        initView()
    }

    private fun onRecentTicketClick(ticketId: Int) = openTicketPurchase(ticketId)

    private fun addSeparator() {
        val inflater = LayoutInflater.from(host.requireContext())
        val separatorView = CustomResources.Companion.inflate2(inflater, IdConstants.verticalDividerLayout, null) as View
        primaryTicketParent.addView(separatorView)
    }

    private fun createTicketView(
        ticket: Ticket3,
        root: ViewGroup,
        onClick: (Int) -> Unit,
    ): ViewGroup {
        val inflater = LayoutInflater.from(host.requireContext())
        val view = CustomResources.Companion.inflate2(inflater, IdConstants.cart_ticket, root) as ViewGroup

        val nameView = view.findTextView(ViewIds.ticket_name)
        nameView.text = ticket.getDisplayName(App.language)

        val priceView = view.findTextView(ViewIds.ticket_price)
        priceView.text = formatPriceWithCurrency(ticket.price, ticket.currency)

        val zone1View = view.findTextView(ViewIds.zones_first)
        val zone2View = view.findTextView(ViewIds.zones_second)

        // A ticket whose description equals this exact label, or any bicycle ticket, gets a fixed
        // two-part zone display; the description check is made first.
        if (ticket.description == "100+101+190") {
            zone1View.text = "100+101"
            zone2View.text = "190"
            zone2View.setVisible()
        } else if (ticket.isBicycle) {
            zone1View.text = "100+101"
            zone2View.text = "190+🚲"
            zone2View.setVisible()
        } else {
            val zones = ticket.zonesLabelValue
            // Labels of up to three characters go to the first zone field and longer ones to the
            // second, e.g. "100" versus "100+101"; the other field is set GONE.
            if (zones.length <= 3) {
                zone1View.text = zones
                zone1View.setVisible()
                zone2View.setGone()
            } else {
                zone2View.text = zones
                zone2View.setVisible()
                zone1View.setGone()
            }
        }

        val durationTypeView = view.findTextView(ViewIds.duration_unit)
        var timeDuration = ticket.timeDuration

        val durationValueView = view.findTextView(ViewIds.duration_value)
        // Durations of a full day (1440 minutes) or longer are shown in hours by integer division:
        // 1440 becomes 24 hours and 1500 becomes 25, while 1439 stays as 1439 minutes.
        if (timeDuration >= 60 * 24) {
            durationTypeView.text = App.getTranslation("hours")
            timeDuration /= 60
        } else {
            durationTypeView.text = App.getTranslation("minutes")
        }

        durationValueView.text = timeDuration.toString()

        val button = view.findChildView(ViewIds.ticket_item)
        button.setOnClickListener {
            onClick(ticket.typeCode)
        }

        return view
    }

    private fun openTicketPurchase(ticketId: Int) {
        // Without a profile the login screen opens instead. With one, the basket opens for the
        // current city's first agency; if the city has none, only an error is logged and nothing
        // opens.
        if (!app.hasUserProfile()) {
            host.startFragment(LoginFragment())
        } else {
            val city = app.currentCity
            val organization = city.firstAgency
            if (organization != null) {
                host.startFragment(BasketFragment(city.typeCode, organization, ticketId))
            } else {
                App.logError("No organization in city $city")
            }
        }
    }

    private fun clearTickets() {
        primaryTicketParent.removeAllViews()
    }

    private fun initView() {
        val inflater = LayoutInflater.from(host.requireContext())
        val view = CustomResources.Companion.inflate2(inflater, IdConstants.fragment_200_tickets_recent_layout, null) as ViewGroup
        primaryTicketParent = view.findViewById(ViewIds.container)
        container.addView(view)
    }

    fun addRecentTickets(tickets: TicketDetail) {
        App.logInfo("TicketsRecentBlock - addRecentTickets - ${tickets.json}")
        clearTickets()
        if (tickets.tickets.isEmpty()) {
            container.setGone()
        } else {
            container.setVisible()
            val profile = app.userProfile
            // Tickets follow the order of the profile's preferred ticket IDs
            val preferredOnes = if (profile != null) {
                profile.preferredTickets.mapNotNull { id ->
                    tickets.tickets.firstOrNull { it.typeCode == id }
                }
            } else {
                emptyList()
            }
            App.logInfo("TicketsRecentBlock - preferred: ${preferredOnes.size}")
            App.logInfo("TicketsRecentBlock - profile: ${app.userProfile?.json}")
            // Visibility is recomputed here, so a non-empty catalogue still hides the block when
            // there is no profile or no preferred ID matches; a preferred ID listed twice yields
            // two identical cards.
            container.setVisibleOrGone(app.userProfile != null && preferredOnes.isNotEmpty())
            preferredOnes.forEach { ticket ->
                if (primaryTicketParent.childCount > 0) {
                    addSeparator()
                }
                val ticketView = createTicketView(ticket, primaryTicketParent, this::onRecentTicketClick)
                primaryTicketParent.addView(ticketView)
            }
        }
    }
}
