package app.ui.tickets

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import app.ids.IdConstants
import app.ids.ViewIds
import app.location.BaseFragment
import app.model.Charge
import com.miletor.urbi.online.App
import com.miletor.urbi.online.ViewInflater
import com.miletor.urbi.online.ViewUtils

internal class TicketCreditBlock(
    private val container: ViewGroup,
    private val host: BaseFragment,
    private val onChargeWallet: () -> Unit,
) {
    private lateinit var creditAmount: TextView
    private lateinit var creditCurrency: TextView

    init {
        initView()
    }

    /**
     * Takes a View so it can be passed as a click-listener reference. The view itself is ignored.
     */
    private fun onChargeClick(view: View) {
        onChargeWallet()
    }

    private fun initView() {
        val inflater = LayoutInflater.from(host.requireContext())
        val view = ViewInflater.inflate(inflater, IdConstants.X, container) as ViewGroup

        creditAmount = ViewUtils.findTextView(view, ViewIds.G0)
        creditCurrency = ViewUtils.findTextView(view, ViewIds.H0)

        val rechargeButton = view.findViewById<ImageButton>(ViewIds.f)
        rechargeButton.setOnClickListener(::onChargeClick)

        container.addView(view)
    }

    /**
     * With no wallet, the amount shows 0.0 formatted and the currency text is set to null.
     */
    fun bindWallet(wallet: Charge?) {
        App.logInfo("TicketCreditBlock: wallet: ${wallet?.value}")
        creditAmount.text = ViewUtils.formatPrice(wallet?.value ?: 0.0)
        creditCurrency.text = wallet?.currencySymbol
    }
}
