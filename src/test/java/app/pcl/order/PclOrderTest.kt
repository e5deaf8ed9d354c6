/*
 * Covers buying and prolonging a pass through the order form and summary, plus small view helpers
 * that other tests import. The all function walks the visible view tree in pre-order and skips any
 * view that is not VISIBLE, together with its children. tapIn, clickLast and the WebView lookups
 * search that list. wallet fetches the profile from the backend on every call, so balances taken
 * before and after an action compare server state. The purchase test first tries card payment
 * without paying, then pays from the wallet and checks the exact deduction.
 */
package app.pcl.order

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import app.ids.ViewIds
import app.pcl.approval.PclApprovalFragment
import app.ticket.TicketPclDetailsFragment
import backend.BackendRunner
import com.miletor.urbi.online.AppRun.assertShownSized
import com.miletor.urbi.online.AppRun.assertTextsApart
import com.miletor.urbi.online.AppRun.app
import com.miletor.urbi.online.AppRun.click
import com.miletor.urbi.online.AppRun.idle
import com.miletor.urbi.online.AppRun.logIn
import com.miletor.urbi.online.AppRun.start
import com.miletor.urbi.online.AppRun.tap
import com.miletor.urbi.online.AppRun.tapView
import com.miletor.urbi.online.AppRun.viewWithText
import com.miletor.urbi.online.AppRun.waitFor
import com.miletor.urbi.online.R
import com.miletor.urbi.online.UrbiApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import profile.ProfileUpdateFragment
import tickets.TicketsFragment
import tickets.openRow
import tickets.texts
import java.net.HttpURLConnection
import java.net.URL
import java.time.Instant
import java.time.temporal.ChronoUnit
import org.json.JSONObject

/**
 * Pre-order puts a parent before its children and earlier siblings before later ones, so a
 * later-added overlay such as a bottom sheet comes last.
 */
private fun all(v: View): List<View> = if (v.visibility != View.VISIBLE) emptyList() else
    listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())

/** Taps the first clickable view inside the view [id] of the screen (a picker field). */
fun tapIn(a: Activity, id: Int) {
    // Throws NoSuchElementException if no visible view there has a click listener; the container
    // itself heads the list and can be the match.
    tapView(all(a.findViewById(id)).first { it.hasOnClickListeners() })
    idle(300)
}

/** Clicks the last view showing [text]: a sheet's button over the screen's own. */
fun clickLast(a: Activity, text: String) {
    // A match inside a later-added overlay sorts after the screen's own copy, and hidden copies
    // are already left out by all.
    tapView(all(a.window.decorView).last { it is TextView && it.text.toString() == text })
    idle(300)
}

/** Clicks the view showing [text] (or its clickable parent) in the dialog shown last. */
fun clickInDialog(text: String) {
    tap(ShadowDialog.getLatestDialog().window!!.decorView, text)
    idle(300)
}

/**
 * Reads the first wallet of a freshly fetched profile and throws if the profile has no wallets.
 */
private fun wallet() = UrbiApi(app).getUserProfile().json!!.getJSONArray("wallets").getJSONObject(0).getDouble("value")

/** Job 22: a pass is bought from the approved request: validity, start, zones, price, then card (unpaid) and wallet. */
@RunWith(BackendRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PclOrderTest {
    @Test
    fun passIsBoughtFromTheWalletAfterAnUnpaidCard() {
        val a = start().get()
        logIn()
        val credit = wallet()
        idle(1500)
        openRow(a, a.findViewById(ViewIds.second_pager), "Buy a pass")
        waitFor("order form") { viewWithText(a.window.decorView, "Adult") != null }
        idle(1100)
        assertTextsApart(a.getTopFragment()!!.requireView())
        assertShownSized(a.getTopFragment()!!.requireView())
        tapIn(a, R.id.validity_container)
        assertShownSized(a.findViewById(R.id.bottom_sheet_container))   // the periods, Continue and Cancel
        click(a, "7 days")
        clickLast(a, "Continue")
        tapIn(a, R.id.valid_to_container)
        clickLast(a, "Confirm")
        tapIn(a, R.id.zone_container)
        click(a, "110")
        click(a, "OK")
        // Waits for the one-zone price after the zone dialog closes; adding zone 111 then raises
        // it to 11.20€, the sum later taken from the wallet.
        waitFor("one zone price") { viewWithText(a.window.decorView, "9.60€") != null }
        click(a, "Add zone")
        click(a, "111")
        click(a, "OK")
        idle(1000)
        assertTrue(viewWithText(a.window.decorView, "11.20€") != null)
        click(a, "Continue")   // 110 and 111 do not adjoin: the continuity dialog first
        clickInDialog("I understand")
        waitFor("summary") { a.getTopFragment() is PclOrderSummaryFragment }
        idle(1100)
        assertTextsApart(a.getTopFragment()!!.requireView())

        click(a, "Pay by card")
        waitFor("payment page") { all(a.window.decorView).any { it is WebView && shadowOf(it).lastLoadedUrl != null } }
        val web = all(a.window.decorView).first { it is WebView } as WebView
        // Opens the payment URL outside the WebView without following redirects, so its Location
        // header holds the address the page would send the browser to.
        val page = URL(shadowOf(web).lastLoadedUrl).openConnection() as HttpURLConnection
        page.instanceFollowRedirects = false
        // Hands that address to the app's WebViewClient as if the page had navigated there, which
        // returns to the summary without any card charge.
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, page.getHeaderField("Location"))
        waitFor("back on the summary") { a.getTopFragment() is PclOrderSummaryFragment }
        assertEquals(credit, wallet(), 0.001)   // nothing paid

        idle(1100)
        click(a, "Pay from wallet")
        waitFor("tickets tab") { a.getTopFragment() is TicketsFragment }
        // With a starting balance of 20.00, for example, the wallet must now hold 8.80, within
        // 0.001.
        assertEquals(credit - 11.2, wallet(), 0.001)
    }

    @Test
    fun aPassOutlastingTheRequestAsksToProlongIt() {
        val a = start().get()
        logIn()
        // Copies the cached request through its JSON text so the profile's own object stays
        // unchanged, then moves valid_to 30 days ahead as second-precision ISO-8601 UTC text.
        val request = JSONObject(app.userProfile!!.validPcl!!.json.toString()).put("valid_to", Instant.now().plus(30, ChronoUnit.DAYS).truncatedTo(ChronoUnit.SECONDS).toString())
        a.startFragmentTransaction(PclOrderCreationFragment(request.toString()))
        waitFor("order form") { viewWithText(a.window.decorView, "Adult") != null }
        idle(1100)
        tapIn(a, R.id.validity_container)
        click(a, "90 days")   // the request ends in 30 days
        clickLast(a, "Continue")
        // Confirms that the 90-day period stays selected even though it outlasts the request.
        assertTrue(viewWithText(a.findViewById(R.id.validity_container), "90 days") != null)
        tapIn(a, R.id.valid_to_container)
        clickLast(a, "Confirm")
        click(a, "Continue")
        clickInDialog("Prolong request")
        // a discounted request (an approved bonus) is renewed through the profile, a basic one prolonged here
        val discounted = app.userProfile!!.validPcl!!.isDiscounted
        waitFor("prolongation") { if (discounted) a.getTopFragment() is ProfileUpdateFragment else a.getTopFragment() is PclApprovalFragment }
    }

    @Test
    @Config(qualifiers = "w400dp-h800dp")   // the pass detail does not scroll: on the default screen its buttons lie below it
    fun passDetailProlongsThePassWithItsZonesAndValidity() {
        val a = start().get()
        logIn()
        idle(1500)
        openRow(a, a.findViewById(ViewIds.second_pager), "30 days")
        waitFor("pass detail") { a.getTopFragment() is TicketPclDetailsFragment }
        idle(1100)
        click(a, "Prolong")
        waitFor("order form") { viewWithText(a.window.decorView, "Adult") != null }
        idle(1100)
        assertShownSized(a.getTopFragment()!!.requireView())
        // Takes the first multi-zone ticket in the cached profile as the pass whose zones the form
        // must carry over.
        val pass = app.userProfile!!.tickets.first { it.ticket.isMultiZoneTicket }
        val zones = texts(a.findViewById(R.id.zone_container))
        // The emptiness check keeps all from passing trivially on an empty list; on failure, the
        // message lists the zone texts that were found.
        assertTrue(zones.toString(), pass.zoneObjects.isNotEmpty() && pass.zoneObjects.all { z -> z.zoneName in zones })
        assertTrue(viewWithText(a.findViewById(R.id.validity_container), "30 days") != null)
        click(a, "Continue")
        waitFor("summary") { a.getTopFragment() is PclOrderSummaryFragment }
    }
}
