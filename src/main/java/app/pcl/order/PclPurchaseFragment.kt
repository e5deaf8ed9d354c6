/*
 * Runs the purchase step for one ticket. Creating the view fills the inherited purchase fields
 * from the constructor values. Each later dialog dismissal, including the one triggered by the
 * close listener, cancels any pending job and starts a background purchase call. That call sends
 * the ticket and zones as a TicketOrder, along with the provider, organization, start date, price
 * and one-click flag. The response then completes the purchase, loads a payment redirect, retries
 * a preorder, or shows an error and closes the fragment.
 */
package app.pcl.order

import app.basket.PurchaseFragment2
import app.ids.IdConstants
import app.ids.ViewIds
import app.model.Organization
import app.model.Ticket3
import app.model.Ticket3.TicketOrder
import app.model.ZoneInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.miletor.urbi.online.App
import com.miletor.urbi.online.UrbiApi.ApiResult
import com.miletor.urbi.online.CustomResources
import com.miletor.urbi.online.findChildView
import com.miletor.urbi.online.findChildViewChecked
import com.miletor.urbi.online.formatPriceWithCurrency
import com.miletor.urbi.online.optStringOrNull
import androidx.core.os.bundleOf
import com.miletor.urbi.online.createBackgroundTask
import org.json.JSONArray
import org.json.JSONObject
import java.util.Date

/**
 * oneClick is nullable on purpose: null takes a different error path in onPurchaseResponse than
 * true or false.
 */
class PclPurchaseFragment(
    private val providerId: Int,
    private val org: Organization,
    private val oneClick: Boolean?,
    private val ticket: Ticket3,
    private val zones: List<ZoneInfo>,
    private val validFrom: Date,
    private val price: Double
): PurchaseFragment2() {

    private var ready = false

    override val fragmentId = "PCL Purchase"
    override val screenName: String = App.getTranslation("purchase")

    /**
     * Cancelling the previous job first keeps at most one purchase request in flight, so repeated
     * dismissals do not send duplicate orders. Nothing new is started unless isAppReady() is true.
     */
    override fun onDialogDismissed() {
        var lastJob = getPendingJob()
        lastJob?.cancel()
        if (!isAppReady()) return

        showActivityChrome()

        // The request runs off the main thread, and its result goes to onPurchaseResponse through
        // the callback.
        setPendingJob(createBackgroundTask({ createPurchaseRequest() }, threadName = "Purchase #2") {
            onPurchaseResponse(it as ApiResult)
        })
    }

    override fun shouldShowNavigation(): Boolean = ready

    /**
     * Views are looked up before bindTicketInfo runs, and the purchase fields must be set before
     * the log line reads purchaseMode.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = CustomResources.Companion.inflateBinding(inflater, IdConstants.pclPurchase, container, false) as ViewGroup

        progress = rootView.findChildView(ViewIds.progress)
        webView = rootView.findChildViewChecked(ViewIds.webView) as WebView

        bindTicketInfo()
        app.saveMessage("PclPurchaseFragment.onCreate, provider=$purchaseMode, org=${org.json}, ticket=${ticket.json}")
        // Closing the screen re-enters onDialogDismissed, which starts a fresh request.
        setCloseListener { retryPurchase() }

        return rootView
    }

    /**
     * Sets the base-class fields that the request and response code read later. purchaseMode takes
     * providerId, amount takes the price, and extraData takes the ticket currency, which is also
     * used to format the button text.
     */
    private fun bindTicketInfo() {
        retryAllowed = true
        purchaseMode = providerId
        amount = price
        extraData = ticket.currency
        resultUrl = App.getTranslation(String.format(App.getTranslation("buy_tickets_for_"), formatPriceWithCurrency(amount, extraData)))
    }

    /**
     * Builds a body holding a single ticket entry with quantity 1. The entry carries the ticket's
     * typeCode and every zone id in list order. For zones with ids 3 and 5, the result is
     * tickets:[{ticket_id, qty:1, zones:[3,5]}].
     */
    private fun buildRequestBody(): TicketOrder {
        // Create ticket list for request
        val result = TicketOrder(JSONObject())
        val tickets = JSONArray()

        val ticketData = JSONObject()
        ticketData.put("ticket_id", ticket.typeCode)
        ticketData.put("qty", 1)

        val zonesArray = JSONArray()
        for (zone in zones) {
            zonesArray.put(zone.zoneId)
        }
        ticketData.put("zones", zonesArray)
        // Add to tickets array
        tickets.put(ticketData)

        // Add tickets to result JSON
        result.json.put("tickets", tickets)

        return result
    }

    private fun retryPurchase() {
        onDialogDismissed()
    }

    /**
     * Runs on the background thread. The one-click flag is sent as given, including null, and
     * "null" is only used for the log label.
     */
    private fun createPurchaseRequest(): ApiResult {
        val apiClient = this.apiClient
        val modeLabel = oneClick ?: "null"
        App.logInfo("PurchaseRequestOneClick: $modeLabel")
        app.saveMessage("Buy PCL ticket: ${ticket.json}")
        val request = apiClient.purchasePcl(
            bankApiId = purchaseMode,
            orgId = org.typeCode,
            tickets = buildRequestBody(),
            validFrom = validFrom,
            price = price,
            oneClick = oneClick
        )
        return request
    }

    /**
     * A non-null json payload counts as success, and a null one counts as failure. On failure,
     * r.code and r.error explain the cause.
     */
    private fun onPurchaseResponse(r: ApiResult) {
        App.logInfo("PclPurchaseFragment: Purchase 2: $r")
        val data = r.json
        if (data != null) {
            App.logInfo("PclPurchaseFragment: purchaseOk")
            // In mode 0 there is no redirect step, so the purchase is finished directly.
            if (purchaseMode == 0) {
                onPurchaseSuccess()
            } else {
                val redirectUrl = data.optStringOrNull("redirect")
                // In mode 8, one_click is "true" exactly when the response carries no redirect
                // URL.
                if (purchaseMode == 8) {
                    val oneClickParam = (redirectUrl == null).toString()
                    app.logEvent(
                        "screen_cart_provider2_sumbitted",
                        bundleOf("one_click" to oneClickParam)
                    )
                }
                // A redirect URL means payment continues in the web view.
                if (redirectUrl != null) {
                    app.saveMessage("Start redirect")
                    loadPaymentUrl(redirectUrl)
                } else {
                    val preorderId = data.optString("preorder_id")
                    // Without a redirect, only mode 8 with a non-empty preorder_id can continue.
                    // optString returns an empty string when the key is missing, so length > 0
                    // filters that case out.
                    if (purchaseMode == 8 && preorderId.length > 0) {
                        retryPreorder(preorderId, null)
                    } else {
                        // Any other success response without a redirect is treated as malformed,
                        // and the fragment is removed.
                        app.saveMessage("Purchase response is incorrect")
                        app.showToast("Purchase response is incorrect")
                        removeThis {
                            finishFragment()
                        }
                    }
                }
            }
        } else {
            App.logInfo("PclPurchaseFragment: purchaseErr")
            app.saveMessage("Purchase failed")
            // When the one-click flag was sent, the HTTP status decides which message is shown.
            val rawMode = oneClick
            if (rawMode != null) {
                App.logInfo("PurchaseRequestOneClick: response (purchase) HTTP: ${r.code}")
                val status = r.code
                // Any status except 405 shows the generic error and then removes the fragment. A
                // 405 shows the one-click message through showPurchaseError, which is given no
                // finish callback.
                if (status != 405) {
                    val message = App.getTranslation("err_purchase")
                    showApiErrorAndRemoveThis(r, message) {
                        finishFragment()
                    }
                } else {
                    val message = App.getTranslation("err_purchase_oneclick")
                    showPurchaseError(r, message)
                }
            } else {
                // With no one-click flag, the generic error is shown and the fragment is always
                // finished.
                App.logInfo("PclPurchaseFragment: purchaseErr: ${r.error}")
                val message = App.getTranslation("err_purchase")
                showApiErrorAndRemoveThis(r, message) {
                    finishFragment()
                }
            }
        }
    }


}
