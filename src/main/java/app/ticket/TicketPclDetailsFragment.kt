package app.ticket

import app.model.PclRequest
import app.model.Ticket2

/** A pass's detail: its code and QR (TicketDetailsBaseFragment). */
class TicketPclDetailsFragment : TicketDetailsBaseFragment {
    constructor() : super()
    constructor(userTicket: Ticket2, pclRequest: PclRequest) : super(userTicket)

    override val fragmentId = "ticket_pcl_details"
}
