/*
 * Fills one list row for a purchased ticket with the ticket's state, tariff, lines and zones. bind
 * stores the item, sets a click that passes the ticket back, then calls updateViews. updateViews
 * reads only the stored item, so it can be called again later to refresh the row. Each pass sets
 * the container's tag to this row and recomputes every text from the ticket and the current time.
 */
package com.miletor.urbi.online

import android.view.LayoutInflater
import android.view.ViewGroup
import tickets.TicketsFragment
import app.ids.IdConstants
import app.ids.ViewIds
import app.model.Ticket2

class PclTicketRow(
	private val app: App,
	parent: ViewGroup,
	layoutInflater: LayoutInflater
) : TicketViewBlock(parent, layoutInflater) {

	private val itemView: ViewGroup = CustomResources.Companion.inflate2(layoutInflater, IdConstants.item_purchased_pcl_ticket, parent) as ViewGroup
	override val container: ViewGroup get() = itemView

	private val stateView = container.findTextView(ViewIds.ticketState)
	private val tariffView = container.findTextView(ViewIds.first_detail_text)
	private val linesView = container.findTextView(ViewIds.second_detail_text)
	private val zonesView = container.findTextView(ViewIds.third_detail_text)

	/**
	 * Type 8 shows the network label, prefixed with "190 + " when isCategory1003 is set. Every
	 * other type joins the zone names. Either way the result is formatted into the zones_short
	 * template.
	 */
	private fun describeZones(ticket: Ticket2): String {
		return when {
			ticket.ticket.ticketType == 8 -> {
				if (ticket.ticket.isCategory1003) String.format(App.getTranslation("zones_short"), "190 + ${App.getTranslation("pcl_zone_network_label")}")
				else String.format(App.getTranslation("zones_short"), App.getTranslation("pcl_zone_network_label"))
			}

			else -> String.format(App.getTranslation("zones_short"), joinZoneNames(ticket.zoneObjects))
		}
	}

	/**
	 * With countOtherZones() = 2, a multi-zone ticket gives "100+101+\n190+2" and type 5 gives
	 * "100+101+2". Type 6 gives "101+2" with zone 101 and "2" without it. A zero count drops the
	 * suffix, except that type 6 without zone 101 shows "0".
	 */
	private fun describeLines(ticket: Ticket2): String {
		val other = ticket.countOtherZones()
		return if (ticket.ticket.isMultiZoneTicket) {
			if (ticket.ticket.ticketType == 8) "∞" else if (other > 0) "100+101+\n190+$other" else "100+101+\n190"
		} else {
			when (ticket.ticket.ticketType) {
				5 -> if (other > 0) "100+101+$other" else "100+101"
				6 -> if (ticket.hasZone101()) if (other > 0) "101+$other" else "101" else "$other"
				8 -> "∞"
				else -> "--"
			}
		}
	}

	private var __ticket: TicketsFragment.UserTicketItem? = null

	fun bind(tf: TicketsFragment, userTicket: TicketsFragment.UserTicketItem, onClick: (Ticket2) -> Unit) {
		App.logInfo("PclViewBlockTicket: bind - ${userTicket.ticket.code}")
		container.setOnClickListener { onClick(userTicket.ticket) }

		__ticket = userTicket

		updateViews()
	}

	fun updateViews() {
		container.tag = this@PclTicketRow

		__ticket?.let { userTicket ->
			val ticketInfo = userTicket.ticket.ticket
			val activity = container.context

			linesView.text = describeLines(userTicket.ticket)

			zonesView.text = describeZones(userTicket.ticket)

			// Ms until validFromDate; a missing date counts as 0, meaning already valid.
			val fromTime: Long = userTicket.ticket.validFromDate?.millisUntil() ?: 0
			val isScheduled = userTicket.ticket.isScheduled
			val isStornoDone = userTicket.ticket.isStornoActive
			val activatedDate = userTicket.ticket.activatedDate
			val activatedMs = activatedDate?.millisUntil() ?: 0
			val valiInSeconds = (activatedMs / 1000L).toInt()
			App.logInfo("ViewBlockTicket: PCL - valiInSeconds: $valiInSeconds")

			// A row is activated unless it is scheduled or cancelled. It is selected only if it is
			// also at or past its valid-from time.
			container.isActivated = !isScheduled && !isStornoDone

			if (container.isActivated && fromTime <= 0) {
				container.isSelected = true
			} else {
				container.isSelected = false
			}

			container.apply {
				// Cancellation wins over scheduled, which wins over not-yet-valid. End times are
				// shown one minute before validToDate, and the currently-valid case shows only the
				// time.
				stateView.text = when {
					isStornoDone -> App.getTranslation("pcl_ticket_title_canceled")

					isScheduled -> "${App.getTranslation("pcl_ticket_title_expired")} ${
						userTicket.ticket.validToDate
							?.addTime(minutes = -1)
							?.let { formatDate(it) } ?: "--"
					}"

					fromTime > 0 -> "${App.getTranslation("pcl_ticket_title_valid_future")} ${
						userTicket.ticket.validFromDate
							?.let { formatDate(it) } ?: "--"
					}"

					else -> "${App.getTranslation("pcl_ticket_title_valid_now")} ${
						userTicket.ticket.validToDate
							?.addTime(minutes = -1)
							?.let { DateFormats.formatTime(it) } ?: "--"
					}"
				}
			}

			// A ticket with no matching zone gets a null label, which leaves the text empty.
			tariffView.text = userTicket.ticket.ticket.findZone()?.label
		}
	}
}
