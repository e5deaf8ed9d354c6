package app.ui.tickets

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import app.ids.IdConstants
import app.ids.ViewIds
import app.location.BaseFragment
import app.model.TicketModel
import com.miletor.urbi.online.App
import com.miletor.urbi.online.ViewInflater
import com.miletor.urbi.online.ViewUtils

/**
 * Shown only when tickets exist and none of them match the profile's preferred IDs.
 */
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
        val view = ViewInflater.inflate(inflater, IdConstants.V, container) as ViewGroup

        val optionButton = view.findViewById<Button>(ViewIds.Z4)
        optionButton.setOnClickListener(::onOptionsButtonClick)

        container.addView(view)
    }

    fun bindSuggestions(tickets: TicketModel) {
        // With no tickets at all, the block is hidden whatever the profile holds.
        if (tickets.tickets.isEmpty()) {
            ViewUtils.setGone(container)
        } else {
            ViewUtils.setVisible(container)
            val profile = app.getUserProfile()
            // Same preferred lookup as TicketsRecentBlock. A missing profile counts as having no
            // preferred tickets, so the suggestion is shown.
            val preferredOnes = if (profile != null) {
                profile.preferredTickets.mapNotNull { id ->
                    tickets.tickets.firstOrNull { it.ticketId == id }
                }
            } else {
                emptyList()
            }
            App.logInfo("TicketOptionSuggestBlock - preferred: ${preferredOnes.size}")
            // Suggest options only when the user has no preferred tickets
            ViewUtils.setVisibleOrGone(container, preferredOnes.isEmpty())
        }
    }
}
