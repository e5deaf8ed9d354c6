package app.ui.tickets

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.basket.BasketFragment
import app.ids.IdConstants
import app.ids.ViewIds
import app.location.BaseFragment
import app.model.TicketInfo
import app.model.TicketModel
import profile.LoginFragment
import com.miletor.urbi.online.App
import com.miletor.urbi.online.ViewInflater
import com.miletor.urbi.online.ViewUtils

/**
 * Builds the recent-tickets section once in init and adds it to container. addRecentTickets can
 * then be called again to rebuild the list.
 */
internal class TicketsRecentBlock(
    private val container: ViewGroup,
    private val app: App,
    private val host: BaseFragment,
) {
    /**
     * Assigned in initView during construction, so every later method can use it.
     */
    private lateinit var primaryTicketParent: LinearLayout

    init {
        initView()
    }

    private fun onRecentTicketClick(ticketId: Int) = openTicketPurchase(ticketId)

    private fun addSeparator() {
        val inflater = LayoutInflater.from(host.requireContext())
        val separatorView = ViewInflater.inflate(inflater, IdConstants.l2, null) as View
        primaryTicketParent.addView(separatorView)
    }

    private fun createTicketView(
        ticket: TicketInfo,
        root: ViewGroup,
        onClick: (Int) -> Unit,
    ): ViewGroup {
        val inflater = LayoutInflater.from(host.requireContext())
        val view = ViewInflater.inflate(inflater, IdConstants.b2, root) as ViewGroup

        val nameView = ViewUtils.findTextView(view, ViewIds.D5)
        nameView.text = ticket.getLocalizedName(App.language)

        val priceView = ViewUtils.findTextView(view, ViewIds.c4)
        priceView.text = ViewUtils.formatPriceWithCurrency(ticket.price, ticket.currency)

        val zone1View = ViewUtils.findTextView(view, ViewIds.O6)
        val zone2View = ViewUtils.findTextView(view, ViewIds.U6)

        // This exact description gets split across both zone labels. Any other text falls through
        // to the bicycle check or the zonesLabelValue rules.
        if (ticket.description == "100+101+190") {
            zone1View.text = "100+101"
            zone2View.text = "190"
            ViewUtils.setVisible(zone2View)
        } else if (ticket.isBicycle) {
            zone1View.text = "100+101"
            zone2View.text = "190+🚲"
            ViewUtils.setVisible(zone2View)
        } else {
            val zones = ticket.zonesLabelValue
            // Labels of up to three characters, such as "100", go in zone1View. Longer ones, such
            // as "100+101", go in zone2View, and the unused label is hidden.
            if (zones.length <= 3) {
                zone1View.text = zones
                ViewUtils.setVisible(zone1View)
                ViewUtils.setGone(zone2View)
            } else {
                zone2View.text = zones
                ViewUtils.setVisible(zone2View)
                ViewUtils.setGone(zone1View)
            }
        }

        val durationTypeView = ViewUtils.findTextView(view, ViewIds.o1)
        var timeDuration = ticket.timeDuration

        val durationValueView = ViewUtils.findTextView(view, ViewIds.m1)
        // Durations of at least 1440 minutes are shown in hours, so 2880 becomes 48 hours. Integer
        // division drops any remainder.
        if (timeDuration >= 60 * 24) {
            durationTypeView.text = App.getString("hours")
            timeDuration /= 60
        } else {
            durationTypeView.text = App.getString("minutes")
        }

        durationValueView.text = timeDuration.toString()

        val button = ViewUtils.findChildView(view, ViewIds.b0)
        button.setOnClickListener {
            onClick(ticket.ticketId)
        }

        return view
    }

    private fun openTicketPurchase(ticketId: Int) {
        // A user without a profile is sent to login and does not reach the basket.
        if (!app.hasUserProfile()) {
            host.pushFragment(LoginFragment())
        } else {
            val city = app.getCurrentCity()
            val organization = city.firstAgency
            // Without a first agency nothing opens, and the only trace is the logged error.
            if (organization != null) {
                host.pushFragment(BasketFragment(city.typeCode, organization, ticketId))
            } else {
                app.logError("No organization in city $city")
            }
        }
    }

    private fun clearTickets() {
        primaryTicketParent.removeAllViews()
    }

    private fun initView() {
        val inflater = LayoutInflater.from(host.requireContext())
        val view = ViewInflater.inflate(inflater, IdConstants.i0, null) as ViewGroup
        primaryTicketParent = view.findViewById(ViewIds.d4)
        container.addView(view)
    }

    fun addRecentTickets(tickets: TicketModel) {
        App.logInfo("TicketsRecentBlock - addRecentTickets - ${tickets.json}")
        // Clearing first stops repeated calls from stacking duplicate rows.
        clearTickets()
        if (tickets.tickets.isEmpty()) {
            ViewUtils.setGone(container)
        } else {
            // This visibility is provisional. It is overridden a few lines below once the
            // preferred tickets are known.
            ViewUtils.setVisible(container)
            val profile = app.getUserProfile()
            // Tickets follow the order of the profile's preferred ticket IDs
            val preferredOnes = if (profile != null) {
                // Preferred IDs with no matching ticket are dropped. An ID listed twice yields two
                // rows.
                profile.preferredTickets.mapNotNull { id ->
                    tickets.tickets.firstOrNull { it.ticketId == id }
                }
            } else {
                emptyList()
            }
            App.logInfo("TicketsRecentBlock - preferred: ${preferredOnes.size}")
            App.logInfo("TicketsRecentBlock - profile: ${app.getUserProfile()?.json}")
            // The block stays hidden when there are tickets but none of them are preferred, or
            // when there is no profile.
            ViewUtils.setVisibleOrGone(container, app.getUserProfile() != null && preferredOnes.isNotEmpty())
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
