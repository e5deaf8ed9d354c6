/*
 * Robolectric test, run with BackendRunner: it opens the logged-in user's unactivated ticket from
 * the tickets pager, confirms activation and checks the card's remaining time. Then it opens
 * TicketActivateFragment again for the same ticket and expects the activation error.
 */
package app.basket

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import android.view.View
import app.ids.ViewIds
import backend.BackendRunner
import com.miletor.urbi.online.AppRun.app
import com.miletor.urbi.online.AppRun.idle
import com.miletor.urbi.online.AppRun.logIn
import com.miletor.urbi.online.AppRun.start
import com.miletor.urbi.online.AppRun.tapView
import com.miletor.urbi.online.AppRun.waitFor
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowDialog
import tickets.TicketsFragment
import tickets.assertCardShown
import tickets.openRow
import tickets.texts

/** Job 15: the ticket waiting for activation activates and shows its validity; a second activation fails. */
@RunWith(BackendRunner::class)
class TicketActivateTest {
    @Test
    fun waitingTicketActivatesOnce() {
        val activity = start().get()
        logIn()
        idle(1500)
        // The first ticket without an activation date is used; its activationId finds it again in
        // the profile after activation.
        val waiting = app.userProfile!!.tickets.first { it.activatedDate == null }
        val pager = (activity.getTopFragment() as TicketsFragment).requireView().findViewById<View>(ViewIds.first_pager)
        openRow(activity, pager, "60 minutes, activate later")
        val ask = ShadowDialog.getLatestDialog()
        assertTrue(texts(ask.window!!.decorView).contains("Activate this ticket now?"))
        tapView((ask as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE))
        // Re-reads userProfile on each poll and matches by activationId, rather than checking the
        // waiting object held above.
        waitFor("activated") { app.userProfile!!.tickets.first { it.activationId == waiting.activationId }.activatedDate != null }
        idle(1500)
        // A 60-minute ticket that has just been activated shows, for example, 0:59:58, so the
        // prefix match allows for the seconds already spent.
        assertTrue(texts(pager).any { it.startsWith("0:59:") })
        assertCardShown(pager, "60 minutes, activate later")

        // Reuses the same ticket, so the backend sees a second activation of it.
        activity.startFragmentTransaction(TicketActivateFragment(waiting), false)
        waitFor("error") { texts(ShadowDialog.getLatestDialog().window!!.decorView).any { it.startsWith("The ticket could not be activated") } }
    }
}
