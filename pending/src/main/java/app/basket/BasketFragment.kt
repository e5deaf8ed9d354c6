package app.basket

import app.location.BaseFragment
import com.miletor.urbi.online.App
import com.miletor.urbi.online.ToolbarDialog
import com.miletor.urbi.online.optStringOrNull
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import model.Ticket
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class BasketFragment : BaseFragment() {
    private class RemoteLoaderCoroutine(val fragment: BasketFragment) {
        suspend operator fun invoke() = fragment.basketService.loadUserData()
    }
    private class FragmentResultCallback(val fragment: BasketFragment) : BaseFragment.ResultCallback<Boolean>() {
        override fun onResult(value: Boolean) {
            App.log("PurchaseDis: BasketFragment - onFragmentResult - enable back")
            fragment.mainActivity?.setBackEnabled(true)
            fragment.refreshRememberCard()

            App.log("FragmentTest - BasketFragment - onFragmentResult")
            fragment.runAction {
                App.log("FragmentTest - BasketFragment - onFragmentResult - after remove")
                fragment.mainActivity?.selectTicketsTab()
            }
        }
    }
    private class IsicCheckCoroutine(val fragment: BasketFragment,
                                     val isic: String) {
        suspend operator fun invoke(): Boolean {
            val lastName = fragment.app.userProfile?.lastName ?: ""
            return fragment.verifyIsic(isic, lastName) == null
        }
    }
    private class PayCoroutine(val fragment: BasketFragment,
                               val pairValues: Pair<Double, String>,
                               val guid: String?,
                               val ticketInfo: Ticket.Category?,
                               val integerValue: Int?,
                               val booleanValue: Boolean?,
                               val stringValue: String?,
                               val integerValue1: Int?,
                               val amountTicket : Int) {
        suspend operator fun invoke() {
            App.log("PurchaseDis: BasketFragment - pay - verify - check discounted - ticketSize: ${fragment.tickets.size}")
            for (ticket in fragment.tickets) {
                App.log("PurchaseDis: BasketFragment - pay - ticket: ${ticket.name}")
            }

            val discountedTickets = fragment.tickets.filter { it.discounted == true }
            if (discountedTickets.isNotEmpty()) {
                val anyDiscountedWithQuantity = discountedTickets.any { ticket ->
                    fragment.ticketQuantities[ticket.id] > 0
                }

                if (anyDiscountedWithQuantity) {
                    App.log("PurchaseDis: BasketFragment - pay - verify - check discounted - filter")

                    val valid = withIsicCheck()
                    if (!valid && !checkValidation()) {
                        fragment.refreshCardState()
                        return
                    }
                    fragment.refreshCardState()
                }
            }

            App.log("PurchaseDis: BasketFragment - pay - startResult")

            val sum = pairValues.first
            val guidStr = guid ?: "null"
            val sumValue = pairValues.second
            App.log("SUM_TEST: PurchaseDis: BasketFragment - pay - sum: $sum $sumValue, guid: " + guidStr)

            val org = fragment.org
            val purchaseFragment = PurchaseFragment(amountTicket, org.id, pairValues.first, pairValues.second, ticketInfo, integerValue, booleanValue, stringValue, integerValue1, guid)

            fragment.showFragmentForResult(purchaseFragment, FragmentResultCallback(fragment))
        }

        // Asks the user whether to continue the purchase; resumes with true to continue
        private suspend fun checkValidation(): Boolean = suspendCoroutine { continuation ->
            val activity = fragment.mainActivity!!
            val dialog = ToolbarDialog(activity)
            dialog.setTitle(App.translate("validation"))
            dialog.setMessage(App.translate("validation_info"))
            dialog.setNegativeButton { continuation.resume(false) }
            dialog.setPositiveButton(App.translate("continue_purchase")) { continuation.resume(true) }

            dialog.setOnCancelListener {
                continuation.resume(false)
            }
            dialog.setCanceledOnTouchOutside(false)
            dialog.show()
        }

        // Without loaded user data or an ISIC number there is nothing to check
        private suspend fun withIsicCheck(): Boolean {
            val response = withContext(Dispatchers.IO) { RemoteLoaderCoroutine(fragment)() }
            val data = response.data ?: return true
            val isic = data.optStringOrNull("isic") ?: return true
            return withContext(Dispatchers.IO) { IsicCheckCoroutine(fragment, isic)() }
        }
    }


}
