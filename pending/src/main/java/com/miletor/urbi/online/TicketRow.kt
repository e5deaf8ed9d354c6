package com.miletor.urbi.online

import android.view.LayoutInflater
import android.view.ViewGroup
import basket.TicketsFragment
import app.ids.IdConstants
import app.ids.ViewIds
import model.Ticket
import app.model.Ticket3

class TicketRow(
	private val app: App,
	parent: ViewGroup,
	layoutInflater: LayoutInflater
) : BaseViewHolder(parent, layoutInflater) {

	private val itemView: ViewGroup = ViewInflater.inflate(layoutInflater, IdConstants.jclTicketItem, parent) as ViewGroup
	override fun getContainer(): ViewGroup = itemView

	private val stateView = getContainer().findTextView(ViewIds.ticketState)
	private val unitView = getContainer().findTextView(ViewIds.durationUnit)
	private val valueView = getContainer().findTextView(ViewIds.durationValue)
	private val zonesView = getContainer().findTextView(ViewIds.jclZones)
	private val remainingView = getContainer().findTextView(ViewIds.remainingTime)
	private val countView = getContainer().findTextView(ViewIds.ticketName)
	private val labelView = getContainer().findTextView(ViewIds.stationName)

	private fun bindZones(t: Ticket3) {
		// Only used when zonesCount is not 0 or 3. For example, 5 zones give "190+2".
		val diff = t.zonesCount - 3
		// Zero zones means unlimited and shows "∞".
		if (t.zonesCount == 0) {
			zonesView.text = "∞"
		} else if (t.zonesCount == 3) {
			zonesView.text = "100+101\n190"
		} else {
			zonesView.text = "100+101\n190+" + diff
		}
	}

	private var __ticket: TicketsFragment.UserTicketItem? = null

	fun bind(tf: TicketsFragment, userTicket: TicketsFragment.UserTicketItem, onClick: (Ticket) -> Unit) {
		// The listener captures this userTicket. Rebinding replaces it, so a reused row never
		// reports an old ticket.
		getContainer().setOnClickListener { onClick(userTicket.item) }

		__ticket = userTicket

		updateViews(tf)

	}

	fun updateViews(tf: TicketsFragment) {

		getContainer().tag = this@TicketRow

		__ticket?.let { ticket ->
			val jcl = ticket.item.ticket
			var value = jcl.timeDuration
			// Durations of 1440 minutes or more are shown in whole hours, with integer division.
			// For example, 1500 becomes 25 and 1470 becomes 24.
			if (value >= 24 * 60) {
				unitView.text = App.getString("hours")
				value /= 60
			} else {
				unitView.text = App.getString("minutes")
			}
			valueView.text = value.toString()

			App.logInfo("TicketJclDesc: ${jcl.description}")
			if (jcl.description == "100+101+190") {
				bindZones(jcl)
			} else if (ticket.item.ticket.isBicycle) {
				zonesView.text = "100+101\n190+\uD83D\uDEB2"
			} else {
				zonesView.text = jcl.zonesLabelValue
			}

			// A null remaining time counts as 0 and shows formatHms(0). The value is taken as
			// milliseconds, so 90500 shows 90 seconds.
			val remainingTime = ticket.item.remainingTime?.toInt() ?: 0
			if (remainingTime >= 0) {
				remainingView.text = app.formatHms(remainingTime / 1000)
			} else {
				remainingView.text = "-"
			}

			// The quantity suffix appears only for more than one ticket, for example "Name 2x".
			countView.text = if (ticket.item.qty > 1) {
				"${jcl.getLocalizedName(App.language)} ${ticket.item.qty}x"
			} else {
				jcl.getLocalizedName(App.language)
			}

			val station = (tf.stations.firstOrNull { it.stationId == ticket.item.startStationId })
			if (station != null) {
				labelView.text = station.getName()
				labelView.setVisible()
			} else {
				labelView.setGone()
			}

			// A null activatedDate gives 0, so the ticket is treated as already valid.
			val validInMs: Long = ticket.item.activatedDate?.millisUntil() ?: 0
			val itemData = ticket.item

			if (itemData.isScheduled || itemData.isStornoDone) {
				getContainer().isActivated = false
			} else {
				getContainer().isActivated = true
			}

			// Selected only when the ticket is activated and its valid time has started.
			if (getContainer().isActivated && validInMs <= 0) {
				getContainer().isSelected = true
			} else {
				getContainer().isSelected = false
			}

			getContainer().apply {
				// Order matters. Canceled wins over scheduled, scheduled shows the expired text,
				// and only then is a pending start counted down.
				stateView.text = when {
					itemData.isStornoDone -> App.getString("jcl_ticket_item_state_canceled")

					itemData.isScheduled -> App.getString("ticket_expired")
					validInMs > 0 -> {
						val validFormat = App.getString("ticket_will_be_valid_in_")
						String.format(validFormat, app.formatCountdown((validInMs / 1000L).toInt()))

					}

					else -> App.getString("ticket_is_active")
				}
			}
		}
	}
}
