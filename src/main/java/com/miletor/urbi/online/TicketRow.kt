/*
 * Fills one list row for a purchased ticket with its duration, zones, remaining time, name with
 * quantity, starting station and state. bind stores the item and click handler, then calls
 * updateViews. updateViews needs the fragment to find the start station among the fragment's
 * tickets, and it can be called again to refresh from the stored item. Activation and selection
 * flags on the container reflect cancellation, scheduling and the time until activatedDate.
 */
package com.miletor.urbi.online

import android.view.LayoutInflater
import android.view.ViewGroup
import tickets.TicketsFragment
import app.ids.IdConstants
import app.ids.ViewIds
import app.model.Ticket2
import app.model.Station
import app.model.Ticket3

class TicketRow(
	private val app: App,
	parent: ViewGroup,
	layoutInflater: LayoutInflater
) : TicketViewBlock(parent, layoutInflater) {

	private val itemView: ViewGroup = CustomResources.Companion.inflate2(layoutInflater, IdConstants.item_purchased_ticket, parent) as ViewGroup
	override val container: ViewGroup get() = itemView

	private val stateView = container.findTextView(ViewIds.ticketState)
	private val unitView = container.findTextView(ViewIds.durationUnit)
	private val valueView = container.findTextView(ViewIds.durationValue)
	private val zonesView = container.findTextView(ViewIds.jclZones)
	private val remainingView = container.findTextView(ViewIds.remainingTime)
	private val countView = container.findTextView(ViewIds.ticketName)
	private val labelView = container.findTextView(ViewIds.firstLabel)

	/**
	 * A count of 0 shows "∞" and 3 shows the fixed base text. Any other count appends the
	 * difference from 3, so 5 gives "100+101\n190+2".
	 */
	private fun bindZones(t: Ticket3) {
		val diff = t.zonesCount - 3
		if (t.zonesCount == 0) {
			zonesView.text = "∞"
		} else if (t.zonesCount == 3) {
			zonesView.text = "100+101\n190"
		} else {
			zonesView.text = "100+101\n190+" + diff
		}
	}

	private var __ticket: TicketsFragment.UserTicketItem? = null

	fun bind(tf: TicketsFragment, userTicket: TicketsFragment.UserTicketItem, onClick: (Ticket2) -> Unit) {
		container.setOnClickListener { onClick(userTicket.ticket) }

		__ticket = userTicket

		updateViews(tf)

	}

	fun updateViews(tf: TicketsFragment) {

		container.tag = this@TicketRow

		__ticket?.let { ticket ->
			val jcl = ticket.ticket.ticket
			var value = jcl.timeDuration
			// Durations of 1440 or more get the hours label after integer division, so 1500
			// becomes 25. Smaller values keep the minutes label.
			if (value >= 24 * 60) {
				unitView.text = App.getTranslation("hours")
				value /= 60
			} else {
				unitView.text = App.getTranslation("minutes")
			}
			valueView.text = value.toString()

			App.logInfo("TicketJclDesc: ${jcl.description}")
			// Only the exact description "100+101+190" uses bindZones. Bicycle tickets get a fixed
			// label, and all others use zonesLabelValue.
			if (jcl.description == "100+101+190") {
				bindZones(jcl)
			} else if (ticket.ticket.ticket.isBicycle) {
				zonesView.text = "100+101\n190+\uD83D\uDEB2"
			} else {
				zonesView.text = jcl.zonesLabelValue
			}

			// The value is truncated to Int and treated as ms, so 90500 is shown as 90 seconds. A
			// null value shows as zero, and a negative one shows "-".
			val remainingTime = ticket.ticket.remainingTime?.toInt() ?: 0
			if (remainingTime >= 0) {
				remainingView.text = app.formatHoursMinutesSeconds(remainingTime / 1000)
			} else {
				remainingView.text = "-"
			}

			// Quantities above one append a count, for example "Name 3x".
			countView.text = if (ticket.ticket.qty > 1) {
				"${jcl.getDisplayName(App.language)} ${ticket.ticket.qty}x"
			} else {
				jcl.getDisplayName(App.language)
			}

			// The first Station whose stationId matches startStationId supplies the label. With no
			// match the label is gone, so its space collapses.
			val station = tf.getTickets().firstOrNull { it is Station && it.stationId == ticket.ticket.startStationId } as Station?
			if (station != null) {
				labelView.text = station.searchKey
				labelView.setVisible()
			} else {
				labelView.setGone()
			}

			// Unlike the PCL row, which uses validFromDate, this row takes the time-until value
			// from activatedDate, and a missing date counts as 0.
			val validInMs: Long = ticket.ticket.activatedDate?.millisUntil() ?: 0
			val itemData = ticket.ticket

			if (itemData.isScheduled || itemData.isStornoDone) {
				container.isActivated = false
			} else {
				container.isActivated = true
			}

			if (container.isActivated && validInMs <= 0) {
				container.isSelected = true
			} else {
				container.isSelected = false
			}

			container.apply {
				// A cancelled state wins over a scheduled one. A positive wait is passed to
				// formatTime in whole seconds, so 125000 ms becomes 125.
				stateView.text = when {
					itemData.isStornoDone -> App.getTranslation("jcl_ticket_item_state_canceled")

					itemData.isScheduled -> App.getTranslation("ticket_expired")
					validInMs > 0 -> {
						val validFormat = App.getTranslation("ticket_will_be_valid_in_")
						String.format(validFormat, app.formatTime((validInMs / 1000L).toInt()))

					}

					else -> App.getTranslation("ticket_is_active")
				}
			}
		}
	}
}
