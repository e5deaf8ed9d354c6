/*
 * Checks the PIN and biometrics screen in Security settings and the places that ask for the saved
 * PIN: a new app start and a payment. Each test logs in and opens the screen through openSecurity;
 * enterPin fills the first text field of the newest dialog and presses its positive button, so
 * each call answers whichever PIN dialog is on top at that moment. The PIN and its switches are
 * read back from the app database under security_pin, security_transaction and
 * security_use_biometrics. biometrics sets what the shadowed BiometricManager reports, and the
 * tests call it before the screen is opened or reopened. Each later start() brings up another
 * activity over the same stored settings, so the saved PIN is asked for again.
 */
package profile

import android.content.DialogInterface
import android.hardware.biometrics.BiometricManager
import android.hardware.biometrics.BiometricPrompt
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import app.basket.openBasketAtStation
import app.basket.server
import app.basket.startNearNamestie
import app.ids.ViewIds
import backend.BackendRunner
import com.miletor.urbi.online.AppRun.app
import com.miletor.urbi.online.AppRun.click
import com.miletor.urbi.online.AppRun.idle
import com.miletor.urbi.online.AppRun.logIn
import com.miletor.urbi.online.AppRun.start
import com.miletor.urbi.online.AppRun.viewWithText
import com.miletor.urbi.online.AppRun.waitFor
import com.miletor.urbi.online.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowBiometricPrompt
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import purchase.screens.PurchaseSuccessfulFragment
import tickets.TicketsFragment

/** Job 5: the PIN made in Security settings, asked at start and before a purchase, biometrics in its place; its rules. */
@RunWith(BackendRunner::class)
class SecuritySettingsFragmentTest {
    /**
     * Newest dialog; the cast fails if it is not an AppCompat AlertDialog.
     */
    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog

    /**
     * Depth-first search for the first EditText, giving null if the tree has none.
     */
    private fun editIn(v: View): EditText? = v as? EditText
        ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { editIn(g.getChildAt(it)) } }

    /** Types [pin] into the PIN dialog on top and confirms it. */
    private fun enterPin(pin: String) {
        val d = dialog()
        // Fails here if the latest dialog is already closed, so a PIN prompt that never came shows
        // up at this line.
        assertTrue(d.isShowing)
        editIn(d.window!!.decorView)!!.setText(pin)
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
    }

    /**
     * Sets both the reported availability and a strong biometric type on the shadow of the app's
     * BiometricManager.
     */
    private fun biometrics(available: Boolean) = Shadow.extract<ShadowBiometricManager>(app.getSystemService(BiometricManager::class.java)).apply {
        setCanAuthenticate(available)
        setAuthenticatorType(BiometricManager.Authenticators.BIOMETRIC_STRONG)
    }

    private fun openSecurity(): MainActivity {
        val a = start().get()
        logIn()
        click(a, "More")
        click(a, "Settings")
        click(a, "PIN and biometrics")
        return a
    }

    private fun shows(a: MainActivity, text: String) = viewWithText(a.getTopFragment()!!.requireView(), text) != null

    @Test
    fun pinIsAskedAtStartAndBeforeAPurchase() {
        val a = openSecurity()
        click(a, "PIN at app start")
        // Switching it on asks for a new PIN twice: entry, then confirmation.
        enterPin("1234")
        enterPin("1234")
        assertEquals("PIN saved", ShadowToast.getTextOfLatestToast())
        // The PIN is stored as an int, so "1234" reads back as 1234; -1 is the default when none
        // is saved.
        assertEquals(1234, app.database.getPreferenceInt("security_pin", -1))
        assertTrue(shows(a, "Change PIN"))
        // With a PIN already saved this switch asks for nothing; the flag is simply set.
        click(a, "PIN for purchases")
        assertTrue(app.database.getPreferenceBoolean("security_transaction", false))

        click(a, "Tickets")
        (a.getTopFragment() as TicketsFragment).showChargeWalletDialog()
        idle()
        val charge = dialog()
        idle(1100)
        charge.findViewById<View>(ViewIds.card_pay_row)!!.performClick()
        idle()
        // The ?.let turns a found view into the same string, so a missing confirmation text fails
        // as a null mismatch.
        assertEquals("Confirm the payment", viewWithText(dialog().window!!.decorView, "Confirm the payment")?.let { "Confirm the payment" })
        enterPin("1111")
        assertEquals("Wrong PIN", ShadowToast.getTextOfLatestToast())
        // After the wrong PIN the top-up dialog is no longer showing either.
        assertFalse(charge.isShowing)

        // A new start with the PIN at start on: its dialog comes up at once, refuses a wrong PIN
        // with a toast and closes on the right one without finishing the activity.
        val b = start().get()
        enterPin("9999")
        assertEquals("Wrong PIN", ShadowToast.getTextOfLatestToast())
        enterPin("1234")
        assertFalse(dialog().isShowing)
        assertFalse(b.isFinishing)
    }

    @Test
    fun mismatchRefusedChangeAndRemovePinBiometricsWhenAvailableForgotPinLogsOff() {
        // Biometrics reported unavailable, so the Biometrics option must not appear once a PIN is
        // set.
        biometrics(false)
        val a = openSecurity()
        click(a, "PIN for purchases")
        enterPin("1234")
        enterPin("4321")
        // Differing confirmation: nothing is stored and the dialog asks again from the first
        // entry.
        assertEquals("The PINs do not match", ShadowToast.getTextOfLatestToast())
        assertFalse(app.database.hasPreference("security_pin"))
        enterPin("2468") // asked again
        enterPin("2468")
        assertEquals(2468, app.database.getPreferenceInt("security_pin", -1))
        assertFalse(shows(a, "Biometrics"))
        // Change PIN asks first for the current PIN, then for the new one twice.
        click(a, "Change PIN")
        enterPin("2468") // the current one
        enterPin("8642")
        enterPin("8642")
        assertEquals(8642, app.database.getPreferenceInt("security_pin", -1))

        click(a, "PIN for purchases") // off: asks the current PIN
        enterPin("1111")
        assertEquals("Wrong PIN", ShadowToast.getTextOfLatestToast())
        // A wrong current PIN leaves the switch on.
        assertTrue(app.database.getPreferenceBoolean("security_transaction", false))
        click(a, "PIN for purchases")
        enterPin("8642")
        // Turning off the only enabled switch with the right PIN removes the stored PIN and the
        // Change PIN row.
        assertFalse(app.database.hasPreference("security_pin"))
        assertFalse(shows(a, "Change PIN"))

        biometrics(true)
        // Leaving and reopening the screen lets it see biometrics as available.
        a.onBackPressed(); idle()
        click(a, "PIN and biometrics")
        click(a, "PIN at app start")
        enterPin("1357")
        enterPin("1357")
        assertTrue(shows(a, "Biometrics"))

        val b = start().get()
        dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        assertTrue(b.isFinishing) // cancelling the start PIN closes the app
        start()
        // The neutral button of the start PIN dialog opens another dialog, answered by its
        // positive button below.
        dialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
        idle()
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick() // forgotten PIN: log off
        // The wait covers both the profile and the stored PIN being cleared.
        waitFor("logged off") { !app.hasUserProfile() && !app.database.hasPreference("security_pin") }
    }

    @Test
    fun biometricsStandInForThePinAtStartAndBeforeAWalletPayment() {
        biometrics(true)
        val a = openSecurity()
        click(a, "PIN at app start")
        enterPin("1234")
        enterPin("1234")
        click(a, "PIN for purchases")
        // Biometrics is offered because availability was set before the screen opened and a PIN
        // exists.
        click(a, "Biometrics")
        assertTrue(app.database.getPreferenceBoolean("security_use_biometrics", false))

        // the start: the prompt instead of the PIN; its success lets the app in
        val b = startNearNamestie()
        // A biometric prompt is active instead of a PIN dialog.
        assertTrue(ShadowBiometricPrompt.getCurrentPrompt() != null)
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        idle()
        // The as? cast lets a missing or non-AlertDialog latest dialog count as not showing.
        assertFalse((ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true)
        assertFalse(b.isFinishing)

        // a wallet payment: the prompt's success pays
        openBasketAtStation(b)
        // The first value of server() must rise by exactly one across the payment.
        val before = server().first
        click(b, "Pay from wallet")
        assertTrue(ShadowBiometricPrompt.getCurrentPrompt() != null)
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        // The purchase goes through the backend, so this wait is given a larger limit.
        waitFor("success screen", 20000) { b.getTopFragment() is PurchaseSuccessfulFragment }
        assertEquals(before + 1, server().first)

        // cancelling the prompt falls back to the PIN: a wrong one is refused, the right one lets in
        val c = start().get()
        // Cancelling the prompt is reported as a user-cancel error, after which a PIN dialog must
        // follow.
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED, "Cancelled")
        idle()
        enterPin("9999")
        assertEquals("Wrong PIN", ShadowToast.getTextOfLatestToast())
        enterPin("1234")
        assertFalse(dialog().isShowing)
        assertFalse(c.isFinishing)
    }
}
