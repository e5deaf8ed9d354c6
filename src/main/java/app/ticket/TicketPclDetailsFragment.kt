package app.ticket

import androidx.databinding.DataBindingUtil
import app.databinding.TicketDetailButtonsBinding
import app.ids.IdConstants
import app.model.PclRequest
import app.model.Ticket2
import app.pcl.order.PclOrderCreationFragment
import app.selvobex.PclCancelationFragment
import com.miletor.urbi.online.CustomResources
import org.json.JSONObject

/** A pass's detail: its code and QR (TicketDetailsBaseFragment); its cancel button opens PclCancelationFragment,
 * its prolong button PclOrderCreationFragment with the pass. */
class TicketPclDetailsFragment : TicketDetailsBaseFragment {
    /** Kept in the arguments beside the ticket, so a rebuilt screen still has it. */
    private val pclRequest: PclRequest? get() = arguments?.getString("pcl_request")?.let { PclRequest(JSONObject(it)) }

    constructor() : super()
    constructor(userTicket: Ticket2, pclRequest: PclRequest) : super(userTicket) { requireArguments().putString("pcl_request", pclRequest.json.toString()) }

    override val fragmentId = "ticket_pcl_details"

    override fun onViewCreatedHook() {
        val buttons = CustomResources.Companion.inflateBinding(layoutInflater, IdConstants.fragment_210_ticket_details_pcl_buttons, ticketBottomButtonContent, false)
        ticketBottomButtonContent.addView(buttons)
        val binding = DataBindingUtil.getBinding<TicketDetailButtonsBinding>(buttons)!!
        binding.firstButton.bindClick {
            startFragment(PclOrderCreationFragment(pclRequest!!.json.toString(), userTicket!!.json.toString()))
        }
        binding.secondButton.bindClick {
            startFragmentForResult(PclCancelationFragment(userTicket!!, pclRequest!!), object : ResultCallback() {
                override fun onResult(result: Any?) { if (result == true) app.syncProfileNow() }
            })
        }
    }
}
