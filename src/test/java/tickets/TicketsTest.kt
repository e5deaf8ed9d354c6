/*
 * Checks the tickets tab, first logged off and then with the test profile, using three top-level
 * helpers. texts gathers the text of every visible TextView in a view tree; assertCardShown climbs
 * from a ticket name to the view tagged with a TicketRow and checks its fields; openRow taps a row
 * in a pager and taps again if the first tap left the tickets tab on top. The test checks the card
 * contents, the pager sizes against the profile's tickets, the changing countdown, the top-up
 * limit and the path to the basket.
 */
package tickets

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import app.basket.BasketFragment
import app.ids.ViewIds
import backend.BackendRunner
import com.miletor.urbi.online.MainActivity
import com.miletor.urbi.online.TicketRow
import com.miletor.urbi.online.AppRun
import com.miletor.urbi.online.AppRun.assertShownSized
import com.miletor.urbi.online.AppRun.assertTextsApart
import com.miletor.urbi.online.AppRun.app
import com.miletor.urbi.online.AppRun.click
import com.miletor.urbi.online.AppRun.idle
import com.miletor.urbi.online.AppRun.logIn
import com.miletor.urbi.online.AppRun.start
import com.miletor.urbi.online.AppRun.tap
import com.miletor.urbi.online.AppRun.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import tickets.screens.TicketsCategoryFragment

/** Visible texts under [v]. */
fun texts(v: View): List<String> = when {
    // A non-visible view drops its whole subtree, since children are reached only through their
    // parent.
    v.visibility != View.VISIBLE -> emptyList()
    // EditText and Button are TextViews too, so their text is included.
    v is TextView -> listOf(v.text.toString())
    v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
    else -> emptyList()
}

/** Fails unless the ticket card named [name] under [root] shows its duration, remaining time, zones and station. */
fun assertCardShown(root: View, name: String) {
    var card: View? = AppRun.viewWithText(root, name)
    // The card is the nearest ancestor tagged with a TicketRow; if none is found card ends null
    // and the !! fails.
    while (card != null && card.tag !is TicketRow) card = card.parent as? View
    assertShownSized(card!!)
    val shown = listOf(ViewIds.durationValue, ViewIds.durationUnit, ViewIds.remainingTime, ViewIds.jclZones, ViewIds.firstLabel)
        .map { card.findViewById<TextView>(it).text.toString() }
    // Indexes 0, 1 and 3 are duration value, unit and zones: a 60-minute, 4-zone card shows "60",
    // "minutes", "4".
    assertEquals(listOf("60", "minutes", "4"), listOf(shown[0], shown[1], shown[3]))
    // Remaining time must look like 0:59:58, with one or more hour digits.
    assertTrue(shown[2], shown[2].matches(Regex("\\d+:\\d\\d:\\d\\d")))
    assertTrue(shown[4].isNotEmpty())
}

/** Opens the ticket row showing [text]: a tap on a page not in view first scrolls to it. */
fun openRow(activity: MainActivity, pager: View, text: String) {
    tap(pager, text)
    idle(600)
    // Still on the tickets tab after the wait means the row did not open; one more tap is made,
    // with no further check.
    if (activity.getTopFragment() is TicketsFragment) tap(pager, text)
}

/** Job 13: the tickets tab. */
@RunWith(BackendRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TicketsTest {
    @Test
    fun tabShowsTicketsPassesCreditAndBuys() {
        // the stored profile outlives a test: once its start-up sync is done, log off as the app does
        idle(1000)
        // logOff is given an empty callback; the wait below covers its end.
        if (app.hasUserProfile()) app.logOff {}
        waitFor("logged off") { !app.hasUserProfile() }
        val activity = start().get()
        click(activity, "Buy a ticket")
        val loggedOff = ShadowDialog.getLatestDialog()
        assertTrue(texts(loggedOff.window!!.decorView).contains("Log in to buy tickets"))
        loggedOff.dismiss()

        logIn()
        idle(1500)
        val root = (activity.getTopFragment() as TicketsFragment).requireView()
        assertTextsApart(root)
        assertShownSized(root)
        assertCardShown(root, "60 minutes, 4 zones")
        val jcl = root.findViewById<ViewPager>(ViewIds.first_pager)
        val pcl = root.findViewById<ViewPager>(ViewIds.second_pager)
        // the single tickets and the pass, each pager ending in its buy card
        val profile = app.userProfile!!
        // One page per matching ticket plus the buy card: two single tickets give a count of 3.
        assertEquals(profile.tickets.count { !it.ticket.isMultiZoneTicket } + 1, jcl.adapter!!.count)
        assertEquals(profile.tickets.count { it.ticket.isMultiZoneTicket } + 1, pcl.adapter!!.count)
        val before = texts(root)
        assertTrue(before.contains("60 minutes, 4 zones"))
        // %.2f formats with the default locale, as the balance text must match exactly.
        assertTrue(before.contains("%.2f".format(profile.findWalletById(120)!!.value)))
        idle(1200)
        // After more time the countdown text differs from the earlier snapshot.
        assertTrue("live countdown", texts(root) != before)

        // top-up: an amount above 150 minus the balance disables the card row
        root.findViewById<View>(ViewIds.credit_recharge).performClick()
        idle()
        val wallet = ShadowDialog.getLatestDialog().window!!.decorView
        val amount = wallet.findViewById<EditText>(ViewIds.input)
        val pay = wallet.findViewById<View>(ViewIds.card_pay_row)
        amount.setText("200")
        assertFalse(pay.isEnabled)
        amount.setText("20")
        // Each check follows setText without idling, so the row must react to the text at once.
        assertTrue(pay.isEnabled)
        ShadowDialog.getLatestDialog().dismiss()

        // Jumps to the last page, the buy card, without animation.
        jcl.setCurrentItem(jcl.adapter!!.count - 1, false)
        idle()
        click(activity, "Buy a ticket")
        click(activity, "Single tickets")
        click(activity, "Continue")
        waitFor("category") { activity.getTopFragment() is TicketsCategoryFragment }
        idle(1100)
        click(activity, "30 minutes, 2 zones")
        waitFor("basket") { activity.getTopFragment() is BasketFragment }
    }
}
