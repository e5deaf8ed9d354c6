package app.basket

import android.Manifest
import android.content.DialogInterface
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.SeekBar
import androidx.appcompat.app.AlertDialog
import app.model.UserProfile
import backend.BackendRunner
import com.miletor.urbi.online.AppRun.app
import com.miletor.urbi.online.AppRun.click
import com.miletor.urbi.online.AppRun.idle
import com.miletor.urbi.online.AppRun.logIn
import com.miletor.urbi.online.AppRun.start
import com.miletor.urbi.online.AppRun.viewWithText
import com.miletor.urbi.online.AppRun.waitFor
import com.miletor.urbi.online.MainActivity
import com.miletor.urbi.online.R
import com.miletor.urbi.online.UrbiApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import purchase.screens.PurchaseSuccessfulFragment

/** Waits for [text] to show, then clicks it. */
internal fun tap(a: MainActivity, text: String) {
    waitFor("'$text'") { viewWithText(a.window.decorView, text) != null }
    click(a, text)
}

/** Tickets tab buy card -> category sheet -> category screen -> [ticket]: the basket. */
internal fun openBasket(a: MainActivity, ticket: String): BasketFragment {
    idle(1100)
    tap(a, "Buy a ticket")
    tap(a, "Single tickets")
    tap(a, "Continue")
    idle(1100)
    tap(a, ticket)
    waitFor("basket") { a.getTopFragment() is BasketFragment }
    idle(1100)
    return a.getTopFragment() as BasketFragment
}

/** The basket row showing [title]: presses its + or - button. */
internal fun press(f: BasketFragment, title: String, button: Int) {
    (viewWithText(f.requireView(), title)!!.parent as View).findViewById<View>(button).performClick()
    idle()
}

internal fun text(f: BasketFragment, id: Int, sub: Int) = f.requireView().findViewById<View>(id).findViewById<android.widget.TextView>(sub).text.toString()

/** The server's view of the user: (tickets, wallet credit). */
internal fun server() = UserProfile(UrbiApi(app).getUserProfile().json!!).let { it.getTickets().size to it.findWalletById(120).getValue() }

/** Started at Námestie, logged in: the basket picks the nearest station itself. */
internal fun startNearNamestie(): MainActivity {
    shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
    val fix = Location(LocationManager.GPS_PROVIDER).apply { latitude = 48.1501; longitude = 17.1141; time = System.currentTimeMillis() }
    shadowOf(app.getSystemService(LocationManager::class.java)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix)
    return start().get().also { logIn() }
}

internal fun openBasketAtStation(a: MainActivity) = openBasket(a, "30 minutes, 2 zones").also { b ->
    waitFor("nearest station") { b.requireView().findViewById<Button>(R.id.start_stationButton).text == "Námestie" }
}

/** Job 17: the basket from the tickets tab: rows, quantities, price, start station, PIN. */
@RunWith(BackendRunner::class)
class BasketFragmentTest {
    @Test
    fun basketCountsPriceNeedsStationAndAsksPin() {
        val a = start().get()
        logIn()
        val f = openBasket(a, "30 minutes, 2 zones")
        // the group's rows: the picked ticket at 1x, its discounted twin at 0x, the day tickets
        assertEquals("1x", text(f, R.id.tickets2, R.id.tvAmount))
        assertTrue(viewWithText(f.requireView(), "30 minutes, 2 zones, discounted") != null)
        assertEquals("0.90 €", text(f, R.id.cardButton, R.id.subtitle))
        press(f, "30 minutes, 2 zones", R.id.buttonPlus)
        press(f, "24 hours", R.id.buttonPlus)
        assertEquals("6.30 €", text(f, R.id.cardButton, R.id.subtitle))
        press(f, "24 hours", R.id.buttonMinus)
        assertEquals("1.80 €", text(f, R.id.walletButton, R.id.subtitle))

        // paying without a start station only asks for one
        click(a, "Pay by card")
        assertEquals("Choose the start station.", ShadowToast.getTextOfLatestToast())
        assertTrue(a.getTopFragment() is BasketFragment)

        // the start station picked from the list
        click(a, "Station")
        waitFor("station list") { a.getTopFragment() !is BasketFragment }
        idle(1100)
        tap(a, "Námestie")
        waitFor("basket again") { a.getTopFragment() === f }
        assertEquals("Námestie", f.requireView().findViewById<Button>(R.id.start_stationButton).text.toString())

        // with security_transaction on, paying asks the PIN; a wrong one stops the purchase
        app.database.setPreferenceBoolean("security_transaction", true)
        app.database.setPreferenceInt("security_pin", 1234)
        click(a, "Pay by card")
        waitFor("PIN dialog") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        val pin = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(viewWithText(pin.window!!.decorView, "Confirm the payment") != null)
        findEdit(pin.window!!.decorView)!!.setText("9999")
        pin.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals("Wrong PIN", ShadowToast.getTextOfLatestToast())
        assertTrue(a.getTopFragment() === f)
        app.database.setPreferenceBoolean("security_transaction", false)
    }

    @Test
    fun laterStartShiftsTheTicketByMinutes() {
        val a = startNearNamestie()
        val f = openBasketAtStation(a)
        val before = server().first
        f.requireView().findViewById<SeekBar>(R.id.slider).progress = 30
        val start = System.currentTimeMillis() + 30 * 60000L
        click(a, "Pay from wallet")
        waitFor("success screen", 20000) { a.getTopFragment() is PurchaseSuccessfulFragment }
        val tickets = UserProfile(UrbiApi(app).getUserProfile().json!!).getTickets()
        assertEquals(before + 1, tickets.size)
        // the basket sends minutes: the ticket starts in 30 minutes, not in 30 hours
        assertTrue(tickets.any { it.getValidFromDate()?.let { d -> Math.abs(d.time - start) < 120000 } == true })
        waitFor("tickets tab", 5000) { a.getTopFragment() is tickets.TicketsFragment }
    }

    @Test
    fun journeyBasketInZonesTheUserHoldsCostsNothingWithPass() {
        val a = startNearNamestie()
        idle(1100)
        // as a journey's buy button opens it: ticket 103 from Hlavná stanica in zone 100
        val f = BasketFragment(12, app.currentCity.firstAgency!!, 103, 2, listOf(1), true, false, -1, java.util.Date(System.currentTimeMillis() + 600000), "J1", 10)
        a.startFragmentTransaction(f, false)
        waitFor("start station") { f.view?.findViewById<Button>(R.id.start_stationButton)?.text == "Hlavná stanica" }
        // the pass covers the zone: priced locally, nothing to pay with the pass switch on
        waitFor("free with pass") { text(f, R.id.walletButton, R.id.subtitle) == "0.00 €" }
        assertTrue(!f.requireView().findViewById<View>(R.id.walletButton).isEnabled)
        f.requireView().findViewById<View>(R.id.pclContainer).performClick()
        waitFor("standard price") { text(f, R.id.walletButton, R.id.subtitle) == "1.50 €" }
        val before = server()
        click(a, "Pay from wallet")
        waitFor("success screen", 20000) { a.getTopFragment() is PurchaseSuccessfulFragment }
        assertEquals(before.second - 1.5, server().second, 0.001)
        waitFor("tickets tab", 5000) { a.getTopFragment() is tickets.TicketsFragment }
    }

    private fun findEdit(v: View): EditText? = when (v) {
        is EditText -> v
        is android.view.ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { findEdit(v.getChildAt(it)) }
        else -> null
    }
}
