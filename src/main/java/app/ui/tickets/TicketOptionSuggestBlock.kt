/*
 * Shows a banner that invites the user to browse ticket options and hides it once the user has
 * preferred tickets. Construction inflates the banner into the container and wires its button to
 * onOptionsClick. bindSuggestions then sets the visibility of the whole container from the ticket
 * list and the profile held by app.
 */
package app.ui.tickets

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import app.ids.IdConstants
import app.ids.ViewIds
import app.location.BaseFragment
import app.model.TicketDetail
import com.miletor.urbi.online.App
import com.miletor.urbi.online.CustomResources
import com.miletor.urbi.online.findChildView
import com.miletor.urbi.online.findTextView
import com.miletor.urbi.online.formatPrice
import com.miletor.urbi.online.formatPriceWithCurrency
import com.miletor.urbi.online.setGone
import com.miletor.urbi.online.setVisible
import com.miletor.urbi.online.setVisibleOrGone

internal class TicketOptionSuggestBlock(
    private val container: ViewGroup,
    private val app: App,
    private val host: BaseFragment,
    private val onOptionsClick: () -> Unit,
) {

    init {
        initView()
    }

    private fun onOptionsButtonClick(view: View) {
        onOptionsClick()
    }

    private fun initView() {
        val inflater = LayoutInflater.from(host.requireContext())
        val view = CustomResources.Companion.inflate2(inflater, IdConstants.fragment_200_show_tickets_banner, container) as ViewGroup

        val optionButton = view.findViewById<Button>(ViewIds.options_button)
        optionButton.setOnClickListener(::onOptionsButtonClick)

        container.addView(view)
    }

    fun bindSuggestions(tickets: TicketDetail) {
        // With no tickets at all the container is hidden whatever the profile holds.
        if (tickets.tickets.isEmpty()) {
            container.setGone()
        } else {
            container.setVisible()
            val profile = app.userProfile
            // Profile IDs without a matching typeCode are dropped, and a missing profile counts as
            // no preferences, which leaves the banner visible. Example: preferred IDs [5, 9]
            // against typeCodes [9, 12] give one match, so the banner is hidden.
            val preferredOnes = if (profile != null) {
                profile.preferredTickets.mapNotNull { id ->
                    tickets.tickets.firstOrNull { it.typeCode == id }
                }
            } else {
                emptyList()
            }
            App.logInfo("TicketOptionSuggestBlock - preferred: ${preferredOnes.size}")
            // Suggest options only when the user has no preferred tickets
            container.setVisibleOrGone(preferredOnes.isEmpty())
        }
    }
}
