/*
 * Runs a purchase screen that buys a ticket order or, without tickets, charges the wallet with an
 * amount. The constructor packs every input into the fragment arguments. onCreateView reads them
 * into the shared fields purchaseMode, amount, extraData, tickets and resultUrl, or resumes an
 * existing preorder. onDialogDismissed then runs performPurchase on a background task and passes
 * its result to handlePurchaseResponse, which redirects, retries the preorder, finishes or shows
 * an error. onCreateView must run first, because performPurchase reads the fields it fills.
 */
package app.basket

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.core.os.bundleOf
import app.ids.IdConstants
import app.ids.ViewIds
import app.model.Ticket3
import com.miletor.urbi.online.App
import com.miletor.urbi.online.CustomResources
import com.miletor.urbi.online.DateFormats
import com.miletor.urbi.online.addTime
import com.miletor.urbi.online.createBackgroundTask
import com.miletor.urbi.online.findChildView
import com.miletor.urbi.online.formatPriceWithCurrency
import com.miletor.urbi.online.optStringOrNull
import com.miletor.urbi.online.UrbiApi
import org.json.JSONObject

class PurchaseFragment() : PurchaseFragment2() {
    // price - price for ticket, amount for payment without ticket
    // validFrom is shifted by duration before it is sent
    constructor(
        provider: Int, orgId: Int, price: Double, currency: String, tickets: Ticket3.TicketOrder?,
        discountId: Int?, oneClick: Boolean?, validFrom: String? = null, duration: Int? = null, priceGuid: String? = null
    ) : this() {
        // bundleOf stores valid_from and duration even when they are null, so containsKey is true
        // for them, and getInt on a null duration falls back to 0.
        val args = bundleOf(
            "provider" to provider,
            "org_id" to orgId,
            "price" to price,
            "currency" to currency,
            "valid_from" to validFrom,
            "duration" to duration,
        )
        // These values are put only when non-null, so performPurchase can tell an absent value
        // from false or 0 with containsKey.
        oneClick?.let { args.putBoolean("one_click", it) }
        discountId?.let { args.putInt("discount_id", it) }
        // The order is kept as a JSON string and rebuilt into a TicketOrder in onCreateView.
        tickets?.let { args.putString("tickets", it.getJson().toString()) }
        priceGuid?.let { args.putString("price_guid", it) }
        arguments = args
    }

    /**
     * Stays null for a wallet charge, which makes performPurchase skip the ticket request.
     */
    private var tickets: Ticket3.TicketOrder? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = CustomResources.Companion.inflateBinding(inflater, IdConstants.fragment_200_purchase, container, false) as ViewGroup
        App.logInfo("FragmentTest - PurchaseFragment - onCreateView")
        progress = view.findChildView(ViewIds.progress_bar)


        val webView = view.findViewById<WebView>(ViewIds.web_view)
        this.webView = webView

        arguments?.let { args ->
            purchaseMode = args.getInt("provider")
            // The constructor never puts preorder_id. When it is present, the early return leaves
            // amount, tickets and the close listener unset.
            val preorderId = args.getString("preorder_id")
            if (preorderId != null) {
                app.saveMessage("Purchasing - has preorderId, proceed with Masterpass")
                // Skip the purchase request and continue with this preorderId
                retryPreorder(preorderId, args.getString("transaction_id"))
                resultUrl = "Masterpass"
                return view
            }
            // amount and extraData (the currency) are reused by chargeWallet in performPurchase.
            amount = args.getDouble("price")
            extraData = args.getString("currency") ?: ""
            val priceText = formatPriceWithCurrency(amount, extraData)
            val ticketsJson = args.getString("tickets")
            // resultUrl gets the translated label, with the formatted price filled into the
            // template.
            if (ticketsJson != null) {
                tickets = Ticket3.TicketOrder(JSONObject(ticketsJson))
                resultUrl = String.format(App.getTranslation("buy_tickets_for_"), priceText)
            } else {
                resultUrl = String.format(App.getTranslation("charge_wallet_for_"), priceText)
            }
        }
        app.saveMessage("PurchaseFragment.onCreate, args=$arguments")

        // Closing the dialog is what starts the purchase request.
        setCloseListener() { onDialogDismissed() }

        return view
    }

    // Buys the tickets if there are any, otherwise charges the wallet with the amount
    private fun performPurchase(args: Bundle): UrbiApi.ApiResult? {
        val orgId = args.getInt("org_id")
        val api = apiClient
        // null when the key is absent, so the API receives no one-click flag at all.
        val oneClick = if (args.containsKey("one_click")) args.getBoolean("one_click") else null

        App.logInfo("PurchaseRequestOneClick: ${oneClick ?: "null"}")

        val discountId = if (args.containsKey("discount_id")) args.getInt("discount_id") else null

        // validFrom is shifted by duration (minutes) before it is sent
        val validFrom = if (args.containsKey("valid_from")) args.getString("valid_from") else null
        val duration = if (args.containsKey("duration")) args.getInt("duration") else 0
        // An absent duration counts as 0, so validFrom is sent unshifted; a validFrom that does
        // not parse is sent as null. For example, 10:00 with duration 20 is sent as 10:20.
        val validFromT = DateFormats.parseDateOrNull(validFrom)?.addTime(minutes = duration)
        App.logInfo("PurchaseFragment: finalValidFrom: ${validFromT ?: "null"}")
        val finalValidFrom = validFromT?.let { DateFormats.format(it) }

        val priceGuid = if (args.containsKey("price_guid")) args.getString("price_guid") else null

        // A local copy lets the nullable field be smart-cast.
        val ticketList = tickets
        if (ticketList != null) {
            app.saveMessage("Buy tickets: ${ticketList.json}")
            val apiResult = api.purchaseTicket(
                provider = purchaseMode,
                orgId = orgId,
                tickets = ticketList,
                discountId = discountId,
                oneClick = oneClick,
                validFrom = finalValidFrom,
                recalcGuid = priceGuid
            )
            // A null ticket result falls through to the wallet charge. For example, with tickets
            // and price 5.0, a null purchaseTicket leads to chargeWallet(money = 5.0).
            if (apiResult != null) return apiResult
        }

        // With no tickets and amount 0, nothing is sent.
        if (amount > 0) {
            app.saveMessage("Charge vallet: $amount")
            return api.chargeWallet(
                provider = purchaseMode, orgId = orgId, money = amount,
                currency = extraData, discount = discountId, oneClick = oneClick
            )
        }

        // A null result is handled as a failed purchase by handlePurchaseResponse.
        return null
    }

    // Handles the result of performPurchase
    private fun handlePurchaseResponse(args: Bundle, apiResult: UrbiApi.ApiResult?) {
        val json = apiResult?.json
        if (json != null) {
            // Mode 0 counts any non-null JSON as success without reading its fields.
            if (purchaseMode == 0) {
                onPurchaseSuccess()
            } else {
                val redirectUrl = json.optStringOrNull("redirect")
                // For mode 8, one_click is logged as "true" exactly when the response has no
                // redirect.
                if (purchaseMode == 8) {
                    app.logEvent("screen_cart_provider2_sumbitted", bundleOf(
                        "one_click" to (redirectUrl == null).toString(),
                    ))
                }
                if (redirectUrl != null) {
                    app.saveMessage("Start redirect")
                    loadPaymentUrl(redirectUrl)
                } else {
                    // No redirect: continue with the returned preorderId
                    val preorderId = json.optString("preorder_id")
                    // optString returns an empty string for a missing key, so isNotEmpty is the
                    // real presence check.
                    if (purchaseMode == 8 && preorderId.isNotEmpty()) {
                        retryPreorder(preorderId, null)
                    } else {
                        app.saveMessage("Purchase response is incorrect")
                        app.showToast("Purchase response is incorrect")
                        removeThis { finishFragment() }
                    }
                }
            }
        } else {
            app.saveMessage("Purchase failed")
            App.logInfo("PurchaseRequestOneClick: response (purchase) response: ${json}")
            // The HTTP code is checked only for requests that carried a one-click flag.
            if (args.containsKey("one_click")) {
                App.logInfo("PurchaseRequestOneClick: response (purchase) HTTP: ${apiResult?.code ?: "--"}")
                // A 405 on a one-click request shows the one-click error without finishing the
                // fragment. Every other failure finishes it.
                if (apiResult?.code == 405) {
                    showPurchaseError(apiResult, App.getTranslation("err_purchase_oneclick"))
                } else {
                    showApiErrorAndRemoveThis(apiResult, App.getTranslation("err_purchase")) { finishFragment() }
                }
            } else {
                showApiErrorAndRemoveThis(apiResult, App.getTranslation("err_purchase")) { finishFragment() }
            }
        }
    }

    override fun onDialogDismissed() {
        // Cancelling first keeps a repeated dismiss from running two purchase requests at once.
        getPendingJob()?.cancel()
        if (!isAppReady()) return
        // Without arguments no request is made.
        val args = arguments ?: return
        showActivityChrome()
        // The first lambda runs on the background thread. The result callback casts its untyped
        // result back to ApiResult? before handling it.
        setPendingJob(createBackgroundTask(
            { performPurchase(args) },
            threadName = "Purchase #2"
        ) { result ->
            val apiResult = result as UrbiApi.ApiResult?
            handlePurchaseResponse(args, apiResult)
        })
    }
}
