/*
 * Robolectric tests, run against BackendServer, for card payment through the payment page, wallet
 * payment, wallet top-up, saved-card payment and refused orders. payPage does the WebView's part:
 * it fetches the loaded payment URL itself and hands the redirect to the app's WebViewClient.
 * server() reads the ticket count and wallet credit from the backend, which shows what was or was
 * not bought. BackendServer.setCardPaymentsPaid decides whether a card payment succeeds.
 */
package app.basket

import android.content.DialogInterface
import android.view.View
import android.webkit.WebView
import androidx.appcompat.app.AlertDialog
import app.model.Ticket3
import backend.BackendRunner
import backend.BackendServer
import com.miletor.urbi.online.AppRun.app
import com.miletor.urbi.online.AppRun.click
import com.miletor.urbi.online.AppRun.idle
import com.miletor.urbi.online.AppRun.viewWithText
import com.miletor.urbi.online.AppRun.waitFor
import com.miletor.urbi.online.MainActivity
import com.miletor.urbi.online.R
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import purchase.screens.PurchaseFailedFragment
import purchase.screens.PurchaseSuccessfulFragment

/** Jobs 18-19: card payment through the payment page, wallet pay and wallet top-up. */
@RunWith(BackendRunner::class)
class PurchaseFragmentTest {
    /**
     * Resets card payments to unpaid after each test, so a test that turned them on cannot make a
     * later test's card payment succeed.
     */
    @After
    fun unpaid() = BackendServer.setCardPaymentsPaid(false)

    /** Acts as the WebView: opens the payment page it was given and hands its redirect to the app's WebView client. */
    private fun payPage(a: MainActivity) {
        // Waits until the PurchaseFragment's WebView has been asked to load a URL; the Robolectric
        // shadow records the URL rather than loading it.
        waitFor("payment page") { (a.getTopFragment() as? PurchaseFragment)?.view?.let { shadowOf(web(a)).lastLoadedUrl } != null }
        val page = shadowOf(web(a)).lastLoadedUrl
        // The page URL is the assertion message, so a failure shows what was loaded.
        assertTrue(page, page.contains("/pay/"))
        val conn = URL(page).openConnection() as HttpURLConnection
        // Redirects are not followed, so the Location header of the payment page's own answer can
        // be read.
        conn.instanceFollowRedirects = false
        val back = conn.getHeaderField("Location")
        // The redirect must point at the return URL given by the urbi.return.url system property.
        assertTrue(back.startsWith(System.getProperty("urbi.return.url")!!))
        // True means the app's client handled the return URL itself. What happens next depends on
        // whether BackendServer marks card payments as paid.
        assertTrue(shadowOf(web(a)).webViewClient.shouldOverrideUrlLoading(web(a), back))
        idle()
    }

    /**
     * Throws if no fragment or view is on top; payPage only calls this once the wait above has
     * seen a PurchaseFragment view.
     */
    private fun web(a: MainActivity) = a.getTopFragment()!!.requireView().findViewById<WebView>(R.id.web_view)

    @Test
    fun cardPaymentCancelledKeepsBasketThenPaidBuysTicket() {
        val a = startNearNamestie()
        val basket = openBasketAtStation(a)
        val before = server()
        click(a, "Pay by card")
        payPage(a)
        // cancelled on the payment page: back in the basket, nothing bought
        waitFor("basket back") { a.getTopFragment() === basket }
        // The pair compares tickets and credit together, so a cancelled payment must leave both
        // unchanged.
        assertEquals(before, server())

        // From here on the same payment page leads to success instead of back to the basket.
        BackendServer.setCardPaymentsPaid(true)
        click(a, "Pay by card")
        payPage(a)
        waitFor("success screen", 20000) { a.getTopFragment() is PurchaseSuccessfulFragment }
        assertEquals(before.first + 1, server().first)
        waitFor("tickets tab", 5000) { a.getTopFragment() is tickets.TicketsFragment }
        // Also checks the app's own profile after it returns to the tickets tab, not only the
        // server.
        assertEquals(before.first + 1, app.userProfile!!.getTickets().size)
    }

    /**
     * Three steps share one starting pair from server(): a top-up cancelled on the card page, a
     * wallet payment, and an order the backend refuses.
     */
    @Test
    fun walletTopUpCancelledThenWalletPaysAndTooLittleCreditFails() {
        val a = startNearNamestie()
        val basket = openBasketAtStation(a)
        val before = server()
        // more than the wallet holds: the wallet button turns into a top-up on the tickets tab
        repeat(10) { press(basket, "24 hours", R.id.buttonPlus) }
        assertEquals("Top up wallet", text(basket, R.id.walletButton, R.id.title))
        click(a, "Top up wallet")
        waitFor("top-up dialog") { ShadowDialog.getLatestDialog()?.isShowing == true && a.getTopFragment() is tickets.TicketsFragment }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        var row: View? = viewWithText(dialog.window!!.decorView, "Pay by card")
        // The matched text view may not carry the click listener, so the loop climbs to the first
        // ancestor that does. It fails if none does.
        while (!row!!.hasOnClickListeners()) row = row.parent as View
        row.performClick()
        idle()
        payPage(a)
        waitFor("purchase closed") { a.getTopFragment() !is PurchaseFragment }
        // An unchanged pair shows the cancelled top-up neither charged nor bought anything.
        assertEquals(before, server())

        // from the wallet: paid at once
        openBasketAtStation(a)
        click(a, "Pay from wallet")
        waitFor("success screen", 20000) { a.getTopFragment() is PurchaseSuccessfulFragment }
        assertEquals(before.first + 1, server().first)
        // A freshly opened basket holds one 30-minute ticket again, so only 0.90 € leaves the
        // wallet.
        assertEquals(before.second - 0.9, server().second, 0.001)

        // the backend refuses more than the credit: error dialog, then the failure screen
        val order = Ticket3.TicketOrder(JSONObject("{\"tickets\":[{\"ticket_id\":107,\"qty\":30,\"start_station_id\":1}]}"))
        a.startFragmentTransaction(PurchaseFragment(0, 120, 135.0, "EUR", order, null, null))
        waitFor("error dialog") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.let { it.isShowing && viewWithText(it.window!!.decorView, "Error") != null } == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
        waitFor("failure screen", 20000) { a.getTopFragment() is PurchaseFailedFragment }
        // Still only the one ticket from the wallet payment; the refused order added none.
        assertEquals(before.first + 1, server().first)
    }

    /**
     * The order of steps matters: the first, paid payment with the last argument true saves the
     * card, and the second payment relies on it.
     */
    @Test
    fun savedCardPaysWithoutPageAndExpiredOneFails() {
        val a = startNearNamestie()
        // The same one-ticket order is reused for all three purchases below.
        val order = Ticket3.TicketOrder(JSONObject("{\"tickets\":[{\"ticket_id\":101,\"qty\":1,\"start_station_id\":1}]}"))
        val before = server().first
        // paid by card with "remember card": the card is saved
        BackendServer.setCardPaymentsPaid(true)
        a.startFragmentTransaction(PurchaseFragment(8, 120, 0.9, "EUR", order, null, true))
        payPage(a)
        waitFor("success screen", 20000) { a.getTopFragment() is PurchaseSuccessfulFragment }
        // the saved card pays without the payment page: the app polls the status
        a.startFragmentTransaction(PurchaseFragment(8, 120, 0.9, "EUR", order, null, true))
        // The success screen from the first purchase may still be on top, so the wait also
        // requires a second new ticket on the server.
        waitFor("paid by saved card", 20000) { a.getTopFragment() is PurchaseSuccessfulFragment && server().first == before + 2 }
        // refused (one-click expired): the polling stops with its error, then the failure screen
        BackendServer.setCardPaymentsPaid(false)
        a.startFragmentTransaction(PurchaseFragment(8, 120, 0.9, "EUR", order, null, true))
        // The dialog text must match in full, including the code and the server's message after
        // the blank line.
        waitFor("error dialog") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.let { it.isShowing && viewWithText(it.window!!.decorView, "The saved card payment failed. Please pay again.\n\nCode: 112\npayment not completed") != null } == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
        waitFor("failure screen", 20000) { a.getTopFragment() is PurchaseFailedFragment }
        // Still two new tickets, because the refused saved-card payment bought nothing.
        assertEquals(before + 2, server().first)
    }
}
