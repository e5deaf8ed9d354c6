/*
 * Shows the wallet balance with a recharge button. Construction inflates the credit layout, keeps
 * its amount and currency labels and wires the button to onChargeWallet. After that, bindWallet
 * can be called any number of times to refresh both labels.
 */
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
import com.miletor.urbi.online.CustomResources
import com.miletor.urbi.online.findChildView
import com.miletor.urbi.online.findTextView
import com.miletor.urbi.online.formatPrice
import com.miletor.urbi.online.formatPriceWithCurrency
import com.miletor.urbi.online.setGone
import com.miletor.urbi.online.setVisible
import com.miletor.urbi.online.setVisibleOrGone

internal class TicketCreditBlock(
    private val container: ViewGroup,
    private val host: BaseFragment,
    private val onChargeWallet: () -> Unit,
) {
    /**
     * Both labels are assigned in initView during construction, so bindWallet only works after the
     * constructor has returned.
     */
    private lateinit var creditAmount: TextView
    private lateinit var creditCurrency: TextView

    init {
        initView()
    }

    private fun onChargeClick(view: View) {
        onChargeWallet()
    }

    private fun initView() {
        val inflater = LayoutInflater.from(host.requireContext())
        val view = CustomResources.Companion.inflate2(inflater, IdConstants.fragment_200_ticket_credit_block, container) as ViewGroup

        creditAmount = view.findTextView(ViewIds.credit_amount)
        creditCurrency = view.findTextView(ViewIds.credit_currency)

        val rechargeButton = view.findViewById<ImageButton>(ViewIds.credit_recharge)
        rechargeButton.setOnClickListener(::onChargeClick)

        container.addView(view)
    }

    fun bindWallet(wallet: Charge?) {
        App.logInfo("TicketCreditBlock: wallet: ${wallet?.value}")
        // A null wallet shows as formatted 0.0 and clears the currency label, because both labels
        // are overwritten on every call and never keep an earlier balance.
        creditAmount.text = (wallet?.value ?: 0.0).formatPrice()
        creditCurrency.text = wallet?.currencySymbol
    }
}
