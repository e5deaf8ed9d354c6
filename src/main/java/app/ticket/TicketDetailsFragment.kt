package app.ticket

import app.model.Ticket2

/** A single ticket's detail: its code and QR (TicketDetailsBaseFragment). */
class TicketDetailsFragment : TicketDetailsBaseFragment {
    constructor() : super()
    constructor(userTicket: Ticket2) : super(userTicket)

    override val fragmentId = "ticket_details"
}
