/*
 * Shared base for screens that list tickets for purchase. createTicketView inflates one ticket
 * row, fills in its name, price, zones and duration, and reports the ticket's type code on click.
 * navigateToOrganization turns that type into a basket screen for the current city's first agency,
 * or sends the user to login first.
 */
package app.basket

import android.view.View
import android.view.ViewGroup
import app.ids.IdConstants
import app.ids.ViewIds
import app.location.BaseFragment
import app.model.Ticket3
import com.miletor.urbi.online.App
import com.miletor.urbi.online.CustomResources
import com.miletor.urbi.online.findChildView
import com.miletor.urbi.online.findTextView
import com.miletor.urbi.online.formatPriceWithCurrency
import com.miletor.urbi.online.setGone
import com.miletor.urbi.online.setVisible
import profile.LoginFragment

abstract class TicketChoiceBase : BaseFragment() {
    protected fun createTicketView(ticket: Ticket3, parent: ViewGroup, onClick: (Int) -> Unit): View {
        val view = CustomResources.Companion.inflate2(layoutInflater, IdConstants.cart_ticket, parent)
        val rootView: ViewGroup = view as ViewGroup
        rootView.findTextView(ViewIds.ticket_name).setText(ticket.getDisplayName(getLanguage()))
        rootView.findTextView(ViewIds.ticket_price).setText(formatPriceWithCurrency(ticket.getPrice(), ticket.getCurrency()))
        val zonesTextView1 = rootView.findTextView(ViewIds.zones_first)
        val zonesTextView2 = rootView.findTextView(ViewIds.zones_second)
        App.logInfo("TicketChoose: ${ticket.getDescription()}")
        // The description 100+101+190 and bicycle tickets are split across both zone views, and
        // bicycle tickets show 190+ with an extra symbol.
        if (ticket.getDescription() == "100+101+190") {
            zonesTextView1.text = "100+101"
            zonesTextView2.text = "190"
            zonesTextView1.setVisible()
            zonesTextView2.setVisible()
        } else if (ticket.isBicycle()) {
            zonesTextView1.text = "100+101"
            zonesTextView2.text = "190+\uD83D\uDEB2"
            zonesTextView1.setVisible()
            zonesTextView2.setVisible()
        } else {
            // Otherwise a label of up to three characters goes in the first view and a longer one
            // in the second, and the other view is hidden. For example, 100 lands in zones_first
            // and 100+101 in zones_second.
            val zones = ticket.getZonesLabelValue()
            val pair = if (zones.length <= 3) zonesTextView1 to zonesTextView2
            else zonesTextView2 to zonesTextView1
            val zonesActiveText = pair.first
            val zonesNotActivatedText = pair.second
            zonesActiveText.text = zones
            zonesActiveText.setVisible()
            zonesNotActivatedText.setGone()
        }
        val durationWord = rootView.findTextView(ViewIds.duration_unit)
        var duration = ticket.getTimeDuration()
        val durationValueText = rootView.findTextView(ViewIds.duration_value)
        // Durations of 1440 or more are divided by 60 and shown with the hours word, so 1440
        // displays as 24 hours while 90 stays 90 minutes.
        if (duration >= 24 * 60) {
            durationWord.text = App.getTranslation("hours")
            duration /= 60
        } else {
            durationWord.text = App.getTranslation("minutes")
        }
        durationValueText.text = duration.toString()
        rootView.findChildView(ViewIds.ticket_item).bindClick {
            onClick(ticket.typeCode)
        }
        return rootView
    }

    protected fun navigateToOrganization(type: Int) {
        // Without a profile the login screen opens instead. When the city has no agency, only an
        // error is logged and no screen opens.
        if (!app.hasUserProfile()) {
            startFragment(LoginFragment())
        } else {
            val vehicleType = app.currentCity
            val organization = vehicleType.getFirstAgency()
            if (organization != null) {
                startFragment(BasketFragment(vehicleType.getTypeCode(), organization, type))
            } else {
                App.logError("No organization in city $vehicleType")
            }
        }
    }
}
