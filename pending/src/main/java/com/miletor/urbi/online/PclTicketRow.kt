package com.miletor.urbi.online

import android.view.LayoutInflater
import android.view.ViewGroup
import basket.TicketsFragment
import app.ids.IdConstants
import app.ids.ViewIds
import model.Ticket

class PclTicketRow(
	private val app: App,
	parent: ViewGroup,
	layoutInflater: LayoutInflater
) : BaseViewHolder(parent, layoutInflater) {

	private val itemView: ViewGroup = ViewInflater.inflate(layoutInflater, IdConstants.pclTicketItem, parent) as ViewGroup
	override fun getContainer(): ViewGroup = itemView

	private val stateView = getContainer().findTextView(ViewIds.ticketState)
	private val tariffView = getContainer().findTextView(ViewIds.ticketTariff)
	private val linesView = getContainer().findTextView(ViewIds.pclLines)
	private val zonesView = getContainer().findTextView(ViewIds.pclZones)

	private fun describeZones(ticket: Ticket): String {
		return when {
			// Type 8 shows the network label instead of zone names. Category 1003 adds "190 + "
			// before it.
			ticket.ticket.ticketType == 8 -> {
				if (ticket.ticket.isCategory1003) String.format(App.getString("zones_short"), "190 + ${App.getString("pcl_zone_network_label")}")
				else String.format(App.getString("zones_short"), App.getString("pcl_zone_network_label"))
			}

			else -> String.format(App.getString("zones_short"), ticket.zoneObjects.joinZoneNames())
		}
	}

	private fun describeLines(ticket: Ticket): String {
		val other = ticket.countOtherZones()
		return if (ticket.isMultiZone()) {
			// With more zones, multi-zone tickets add the count. For example, 2 other zones give
			// "100+101+\n190+2". Type 8 is unlimited.
			if (ticket.ticket.ticketType == 8) "∞" else if (other > 0) "100+101+\n190+$other" else "100+101+\n190"
		} else {
			when (ticket.ticket.ticketType) {
				5 -> if (other > 0) "100+101+$other" else "100+101"
				// Type 6 without zone 101 shows only the count of other zones, which can be "0".
				6 -> if (ticket.hasZone101()) if (other > 0) "101+$other" else "101" else "$other"
				8 -> "∞"
				else -> "--"
			}
		}
	}

	private var __ticket: TicketsFragment.UserTicketItem? = null

	fun bind(tf: TicketsFragment, userTicket: TicketsFragment.UserTicketItem, onClick: (Ticket) -> Unit) {
		App.logInfo("PclViewBlockTicket: bind - ${userTicket.item.ticket.code}")
		getContainer().setOnClickListener { onClick(userTicket.item) }

		__ticket = userTicket

		updateViews()
	}

	fun updateViews() {
		getContainer().tag = this@PclTicketRow

		__ticket?.let { userTicket ->
			val ticketInfo = userTicket.item.ticket
			val activity = getContainer().context

			linesView.text = describeLines(userTicket.item)

			zonesView.text = describeZones(userTicket.item)

			// A null validFromDate gives 0, so the ticket counts as valid now.
			val fromTime: Long = userTicket.item.validFromDate?.millisUntil() ?: 0
			val isScheduled = userTicket.item.isScheduled
			// The canceled state is read from isStornoActive, not isStornoDone.
			val isStornoDone = userTicket.item.isStornoActive
			val activatedDate = userTicket.item.activatedDate
			val activatedMs = activatedDate?.millisUntil() ?: 0
			// Used only for logging. The state text relies on fromTime.
			val valiInSeconds = (activatedMs / 1000L).toInt()
			App.logInfo("ViewBlockTicket: PCL - valiInSeconds: $valiInSeconds")

			// Active unless scheduled or canceled. Being selected also needs fromTime to have
			// passed.
			getContainer().isActivated = !isScheduled && !isStornoDone

			if (getContainer().isActivated && fromTime <= 0) {
				getContainer().isSelected = true
			} else {
				getContainer().isSelected = false
			}

			getContainer().apply {
				stateView.text = when {
					isStornoDone -> App.getString("pcl_ticket_title_canceled")

					// validToDate is shown one minute earlier, so an end of 12:00 is shown as
					// 11:59. A null date shows "--".
					isScheduled -> "${App.getString("pcl_ticket_title_expired")} ${
						userTicket.item.validToDate
							?.addTime(minutes = -1)
							?.let { DateFormatter.formatDate(it) } ?: "--"
					}"

					fromTime > 0 -> "${App.getString("pcl_ticket_title_valid_future")} ${
						userTicket.item.validFromDate
							?.let { DateFormatter.formatDate(it) } ?: "--"
					}"

					else -> "${App.getString("pcl_ticket_title_valid_now")} ${
						userTicket.item.validToDate
							?.addTime(minutes = -1)
							?.let { DateFormatter.formatTime(it) } ?: "--"
					}"
				}
			}

			// When findZone returns null, the tariff text is cleared.
			tariffView.text = userTicket.item.ticket.findZone()?.label
		}
	}
}
