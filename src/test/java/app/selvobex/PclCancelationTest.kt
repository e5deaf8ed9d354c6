/*
 * Cancels a pass from its detail screen. The test picks a reason and a bank payout and enters an
 * IBAN. It then confirms in a dialog that enables OK only once the typed e-mail matches the
 * account's. The pass is chosen from the cached profile before anything changes. After the cancel
 * screen closes, a fresh profile from the backend must show a storno record on that same
 * activation.
 */
package app.selvobex

import android.content.DialogInterface
import android.widget.CheckBox
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import app.ids.ViewIds
import app.ticket.TicketPclDetailsFragment
import backend.BackendRunner
import com.miletor.urbi.online.AppRun.app
import com.miletor.urbi.online.AppRun.assertShownSized
import com.miletor.urbi.online.AppRun.click
import com.miletor.urbi.online.AppRun.idle
import com.miletor.urbi.online.AppRun.logIn
import com.miletor.urbi.online.AppRun.start
import com.miletor.urbi.online.AppRun.tapView
import com.miletor.urbi.online.AppRun.viewWithText
import com.miletor.urbi.online.AppRun.waitFor
import com.miletor.urbi.online.UrbiApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import tickets.openRow

/** Job 24: a pass is cancelled from its detail with a reason, payout to a bank account and the account e-mail. */
@RunWith(BackendRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PclCancelationTest {
    @Test
    @Config(qualifiers = "w400dp-h800dp")   // the pass detail does not scroll: on the default screen its buttons lie below it
    fun passIsCancelledAfterTypingTheAccountEmail() {
        val a = start().get()
        logIn()
        // Picks a multi-zone ticket whose storno is null or absent; its activationId identifies it
        // again in the backend's reply.
        val pass = app.userProfile!!.tickets.first { it.ticket.isMultiZoneTicket && it.json.isNull("storno") }
        idle(1500)
        openRow(a, a.findViewById(ViewIds.second_pager), "30 days")
        waitFor("pass detail") { a.getTopFragment() is TicketPclDetailsFragment }
        idle(1100)
        assertShownSized(a.getTopFragment()!!.requireView())
        assertTrue(viewWithText(a.window.decorView, "Prolong") != null)
        click(a, "Cancel the pass")
        waitFor("cancel screen") { a.getTopFragment() is PclCancelationFragment }
        idle(1100)
        val send = a.findViewById<android.widget.Button>(ViewIds.send_request_btn)
        click(a, "Hospital stay")
        click(a, "To a bank account")
        // Ticks the conditions box first, so that the IBAN alone decides the button's state in the
        // next two checks.
        a.findViewById<CheckBox>(ViewIds.condition_check).isChecked = true
        assertFalse(send.isEnabled)   // a bank account needs its IBAN
        a.findViewById<EditText>(ViewIds.account_number_input).setText("SK3112000000198742637541")
        assertTrue(send.isEnabled)
        tapView(send)
        // The cast fails unless the latest dialog is an AndroidX AlertDialog; the positive button
        // and the input are both read from it.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val ok = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
        val input = dialog.findViewById<EditText>(ViewIds.confirm_input)!!
        input.setText("jana@example.com")
        assertFalse(ok.isEnabled)   // a wrong e-mail keeps OK disabled
        input.setText("jana.novakova@example.com")
        assertTrue(ok.isEnabled)
        tapView(ok)
        // Waits until the activity reports no PclCancelationFragment, at which point the request
        // has been sent.
        waitFor("cancel sent") { !a.hasFragment(PclCancelationFragment::class.java) }
        val tickets = UrbiApi(app).getUserProfile().json!!.getJSONArray("tickets")
        // Finds the ticket by activation id and throws if it is missing or still has no storno
        // object.
        val storno = (0 until tickets.length()).map { tickets.getJSONObject(it) }.first { it.getInt("activation_id") == pass.activationId }.getJSONObject("storno")
        assertEquals(3, storno.getInt("reason"))
        assertEquals("SK3112000000198742637541", storno.getString("iban"))
    }
}

