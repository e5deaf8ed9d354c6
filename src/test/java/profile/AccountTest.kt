/*
 * Drives login, registration, password reset and change, profile editing, ISIC, default fare,
 * account deletion and purchase history through the app's real screens. Each step is checked both
 * on screen and against what the backend replacement stored, read back through UrbiApi. The view
 * helpers look only inside the top fragment's view or the latest dialog. Every press idles the
 * looper so that the resulting dialog, toast or fragment change can appear, and the wait helpers
 * poll until the default timeout. Expected texts come from App.getTranslation rather than
 * literals. New accounts use an e-mail built from System.nanoTime, so repeated runs do not clash
 * with the seeded user.
 */
package profile

import android.content.DialogInterface.BUTTON_NEUTRAL
import android.content.DialogInterface.BUTTON_POSITIVE
import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.NumberPicker
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.ids.R
import app.ids.ViewIds
import app.tariff.ui.ProfileTariffGroupFragment
import backend.BackendRunner
import com.miletor.urbi.online.App
import com.miletor.urbi.online.AppRun.assertTextsApart
import com.miletor.urbi.online.AppRun.app
import com.miletor.urbi.online.AppRun.click
import com.miletor.urbi.online.AppRun.idle
import com.miletor.urbi.online.AppRun.start
import com.miletor.urbi.online.AppRun.viewWithText
import com.miletor.urbi.online.AppRun.waitFor
import com.miletor.urbi.online.MainActivity
import com.miletor.urbi.online.UrbiApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import tickets.TicketsFragment
import java.util.Calendar

/** Jobs 25-26: login, registration, password reset and change; profile, ISIC, default fare, deletion, history. */
@RunWith(BackendRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AccountTest {
    private fun t(key: String) = App.getTranslation(key)
    private lateinit var activity: MainActivity

    /**
     * Looks up a view in the top fragment only, so views in a dialog or in fragments below it are
     * not found here; with no top fragment the `!!` fails.
     */
    private fun <V : View> field(id: Int): V = activity.getTopFragment()!!.requireView().findViewById(id)
    private fun type(id: Int, text: String) = field<EditText>(id).setText(text)
    private fun press(id: Int) { field<View>(id).performClick(); idle() }
    /**
     * Takes the most recent dialog Robolectric saw, shown or not; the cast fails if that dialog is
     * not an AlertDialog.
     */
    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog
    /**
     * Waits until the latest dialog is both showing and contains the text, so an older dialog with
     * the same text that was already dismissed does not count.
     */
    private fun waitDialog(text: String) = waitFor("dialog '$text'") {
        ShadowDialog.getLatestDialog()?.let { it.isShowing && viewWithText(it.window!!.decorView, text) != null } == true
    }
    private fun button(which: Int) { dialog().getButton(which).performClick(); idle() }
    /**
     * The failure message is built once when the wait starts, so it names the fragment that was on
     * top then, not at the timeout.
     */
    private fun top(cls: Class<*>) = waitFor("${cls.simpleName}, not ${activity.getTopFragment()}") { cls.isInstance(activity.getTopFragment()) }
    private fun toast(text: String) = waitFor("toast '$text'") { ShadowToast.getTextOfLatestToast() == text }

    /** The session outlives the test (UrbiApi keeps it in its companion): log off through the app. */
    @After
    fun logOff() {
        // When nobody is logged in, the wait ends at once; otherwise it ends when logOff calls
        // back.
        var done = app.userProfile == null
        if (!done) app.logOff { done = true }
        waitFor("logged off") { done }
    }
    private fun newEmail() = "u${System.nanoTime()}@example.com"

    /** A new user registered and logged in through the app's own calls. */
    private fun loggedInNewUser(last: String): String {
        // Registers and logs in through the API directly, without the screens, and waits until the
        // synced profile carries the new e-mail.
        val email = newEmail()
        val api = UrbiApi(app)
        assertNotNull(api.registerUser("Eva", last, email, null, "Pass1", null).json)
        assertNotNull(api.login(email, null, "Pass1").json)
        app.syncProfileNow()
        waitFor("profile") { app.userProfile?.email == email }
        return email
    }

    @Test
    fun loginRegisterResetAndChangePassword() {
        activity = start().get()
        click(activity, "More")
        click(activity, t("profile"))
        top(LoginFragment::class.java)
        // reset password: an unknown e-mail is refused, a known one answers with a toast and closes
        press(R.id.fl_lg_reset)
        top(ResetPasswordFragment::class.java)
        type(ViewIds.emailEditText, "nobody@example.com")
        press(ViewIds.resetButton)
        waitDialog(t("reset_password_wrong_login"))
        button(BUTTON_POSITIVE)
        type(ViewIds.emailEditText, "jana.novakova@example.com")
        press(ViewIds.resetButton)
        toast(t("reset_password_success"))
        top(LoginFragment::class.java)
        // a wrong password: the invalid-login message with a register button that keeps the e-mail
        type(R.id.fl_lg_ed_mail, "jana.novakova@example.com")
        type(R.id.fl_lg_ed_pswd, "wrong")
        press(R.id.fl_lg_confirm)
        waitDialog(t("error_invalid_login"))
        assertNull(app.userProfile)
        // The neutral button of the invalid-login dialog leads to registration and carries the
        // typed e-mail into the form.
        button(BUTTON_NEUTRAL)
        top(RegisterFragment::class.java)
        assertEquals("jana.novakova@example.com", field<EditText>(ViewIds.email).text.toString())
        // register without the age box: the legal representative dialog, then logged in
        val email = newEmail()
        type(ViewIds.firstName, "Eva")
        type(ViewIds.lastName, "Mladá")
        type(ViewIds.email, email)
        type(ViewIds.password, "Pass1")
        type(ViewIds.passwordRepeat, "Pass1")
        press(ViewIds.butAgree1)
        // Confirm stays disabled until both agreement boxes are ticked.
        assertFalse(field<View>(ViewIds.butConfirm).isEnabled)
        press(ViewIds.butAgree2)
        press(ViewIds.butConfirm)
        // Without the age box, registration first asks for a legal representative, and its OK
        // button stays disabled until the form is filled.
        waitDialog(t("enter_legal_representative"))
        val rep = dialog()
        assertFalse(rep.getButton(BUTTON_POSITIVE).isEnabled)
        // each field shows the hint of what it takes
        assertEquals(listOf("name", "surname", "birthday", "address", "email", "phone").map(::t),
            listOf(ViewIds.firstName, ViewIds.lastName, ViewIds.birthDate, ViewIds.address, ViewIds.email, ViewIds.phone)
                .map { rep.findViewById<EditText>(it)!!.hint.toString() })
        // Fills all six fields of the legal representative form, which enables OK.
        listOf(ViewIds.firstName to "Ján", ViewIds.lastName to "Mladý", ViewIds.birthDate to "1980-01-02",
            ViewIds.address to "Hlavná 1", ViewIds.email to "jan@example.com", ViewIds.phone to "+421900000001")
            .forEach { (id, v) -> rep.findViewById<EditText>(id)!!.setText(v) }
        button(BUTTON_POSITIVE)
        waitDialog(t("login_success"))
        waitFor("logged in") { app.userProfile?.email == email }
        // The server stores the representative under meta.legal_representative of the new user's
        // profile.
        assertEquals("Ján", UrbiApi(app).getUserProfile().json!!.getJSONObject("meta")
            .getJSONObject("legal_representative").getString("first_name"))
        button(BUTTON_POSITIVE)
        top(TicketsFragment::class.java)
        // change password: a wrong current one is refused, the right one changes it
        click(activity, "More")
        click(activity, t("profile"))
        click(activity, t("password"))
        top(ChangePasswordFragment::class.java)
        // forgotten password while logged in: the e-mail is prefilled, no support button
        press(R.id.change_password_forgotten_button)
        top(ResetPasswordFragment::class.java)
        assertEquals(email, field<EditText>(ViewIds.emailEditText).text.toString())
        assertFalse(field<View>(ViewIds.contactSupportButton).isShown)
        activity.onBackPressed()
        top(ChangePasswordFragment::class.java)
        type(R.id.current_password, "bad")
        type(R.id.new_password, "Pass2")
        type(R.id.new_password_retry, "Pass2")
        press(R.id.change_password_button)
        // A wrong current password is refused by dialog; after correcting only that field, the
        // change succeeds and returns to the profile.
        waitDialog(t("change_password_wrong_password"))
        button(BUTTON_POSITIVE)
        type(R.id.current_password, "Pass1")
        press(R.id.change_password_button)
        toast(t("change_password_success"))
        top(ProfileFragment::class.java)
        // The new password is accepted by the server.
        assertNotNull(UrbiApi(app).login(email, null, "Pass2").json)
    }

    @Test
    fun registrationRules() {
        activity = start().get()
        click(activity, "More")
        click(activity, t("profile"))
        press(R.id.fl_lg_register)
        top(RegisterFragment::class.java)
        idle(300)
        // The short idle lets the form lay out, so text overlap can be measured on real positions.
        assertTextsApart(activity.getTopFragment()!!.requireView())
        // an existing e-mail: the server refuses it and the dialog offers login
        type(ViewIds.firstName, "Jana")
        type(ViewIds.email, "jana.novakova@example.com")
        type(ViewIds.password, "x")
        type(ViewIds.passwordRepeat, "y")
        press(ViewIds.butAgree1)
        press(ViewIds.butAgree2)
        assertFalse(field<View>(ViewIds.butConfirm).isEnabled) // passwords differ
        type(ViewIds.passwordRepeat, "x")
        press(ViewIds.butAge)
        press(ViewIds.butConfirm)
        // An existing e-mail brings a dialog whose neutral button leads to login. The register
        // screen is removed from the stack rather than left below, and login then shows its
        // invalid-login dialog.
        waitDialog(t("error_user_already_exists"))
        button(BUTTON_NEUTRAL)
        top(LoginFragment::class.java)
        assertFalse(activity.hasFragment(RegisterFragment::class.java))
        waitDialog(t("error_invalid_login"))
        // with the age box and a checked ISIC a new user is registered at once, no legal representative asked
        button(BUTTON_POSITIVE)
        press(R.id.fl_lg_register)
        top(RegisterFragment::class.java)
        val email = newEmail()
        type(ViewIds.firstName, "Ema")
        type(ViewIds.lastName, "Student")
        press(ViewIds.butIsic)
        dialog().findViewById<EditText>(ViewIds.input)!!.setText("S421000654321B")
        button(BUTTON_POSITIVE)
        // The ISIC box becomes checked only after the server accepts the card number, so the test
        // waits for it.
        waitFor("ISIC checked") { field<CheckBox>(ViewIds.butIsic).isChecked }
        type(ViewIds.email, email)
        type(ViewIds.password, "Pass1")
        type(ViewIds.passwordRepeat, "Pass1")
        press(ViewIds.butAgree1)
        press(ViewIds.butAgree2)
        press(ViewIds.butAge)
        // Counts login screens on the stack before and after, so it can be checked that exactly
        // one was added.
        val logins = { activity.supportFragmentManager.fragments.count { it is LoginFragment } }
        val before = logins()
        press(ViewIds.butConfirm)
        waitDialog(t("login_success"))
        assertEquals(before + 1, logins()) // one login screen, opened after the ISIC check
        // The checked card number is kept locally as last_isic.
        assertEquals("S421000654321B", app.database.getPreference("last_isic"))
        waitFor("logged in") { app.userProfile?.email == email }
        // With the age box ticked, no legal representative is sent, so the profile has no meta
        // object.
        assertFalse(UrbiApi(app).getUserProfile().json!!.has("meta"))
    }

    @Test
    fun profileEditIsicFareDeletionAndLogOff() {
        activity = start().get()
        val email = loggedInNewUser("Student")
        app.database.setPreferenceBoolean("oneClick", true) // as a login with a saved card leaves it
        click(activity, "More")
        click(activity, t("profile"))
        top(ProfileFragment::class.java)
        // saved card: removal goes to the profile settings and drops the row
        click(activity, t("profile_menu_card"))
        button(BUTTON_POSITIVE)
        toast(t("profile_menu_card_dialog_success"))
        assertFalse(app.database.getPreferenceBoolean("oneClick", true))
        assertFalse(settings().getBoolean("one_click_active_8"))
        assertNull(viewWithText(activity.window.decorView, t("profile_menu_card")))
        // edit: the form is prefilled, the new phone is saved and synced back
        click(activity, t("user"))
        top(ProfileUpdateFragment::class.java)
        idle(300)
        assertTextsApart(activity.getTopFragment()!!.requireView())
        assertEquals("Eva", field<EditText>(R.id.firstName).text.toString())
        assertEquals(View.VISIBLE, field<View>(R.id.ed_city).visibility) // no pass: city editable
        type(R.id.ed_phone, "+421911222333")
        press(R.id.but_confirm)
        waitDialog(t("profile_updated"))
        button(BUTTON_POSITIVE)
        top(ProfileFragment::class.java)
        // The edited phone reaches app.userProfile only after the next profile sync, so the test
        // waits for it.
        waitFor("synced phone") { app.userProfile?.phone == "+421911222333" }
        // ISIC: none, updated with a valid card, then removed
        click(activity, t("isic").uppercase())
        top(IsicFragment::class.java)
        idle(500)
        assertEquals("", field<EditText>(ViewIds.edIsic).text.toString())
        press(ViewIds.butUpdate)
        dialog().findViewById<EditText>(ViewIds.input)!!.setText("S421000654321B")
        button(BUTTON_POSITIVE)
        waitFor("ISIC shown") { field<EditText>(ViewIds.edIsic).text.toString() == "S421000654321B" }
        // After the update, the card's validity comes from the server, and the discounted fare
        // setting turns on.
        assertEquals("2027-09-30", field<EditText>(ViewIds.edValidity).text.toString())
        assertTrue(settings().getBoolean("prefered_discount_ticket"))
        press(ViewIds.butLogout)
        button(BUTTON_POSITIVE)
        // Removal goes through a confirmation dialog. The server then no longer returns an isic
        // entry, and the discounted fare setting turns off again.
        waitFor("ISIC removed") { !UrbiApi(app).getIsic().json!!.has("isic") }
        assertEquals("", field<EditText>(ViewIds.edIsic).text.toString())
        assertFalse(settings().getBoolean("prefered_discount_ticket"))
        activity.onBackPressed(); idle()
        // default fare (the screen needs the classifiers loaded)
        app.syncPclClassifiers()
        waitFor("classifiers") { app.classifiers != null }
        click(activity, t("profile_menu_option_tariff_group_settings"))
        top(ProfileTariffGroupFragment::class.java)
        idle(500)
        click(activity, t("pcl_tariff_option_discounted"))
        press(ViewIds.saveBtn)
        top(ProfileFragment::class.java)
        // optBoolean gives false while the key is missing, so this waits until the server holds a
        // true value.
        waitFor("fare saved") { settings().optBoolean("prefered_discount_ticket") }
        // account deletion: Send only once the e-mail is retyped
        click(activity, t("profile_menu_account_delete_title"))
        val delete = dialog()
        val send = delete.getButton(BUTTON_POSITIVE)
        val retype = delete.findViewById<EditText>(ViewIds.email)!!
        // Send stays disabled until the retyped e-mail matches the account's; any other address
        // leaves it off.
        assertFalse(send.isEnabled)
        retype.setText("someone@example.com")
        assertFalse(send.isEnabled)
        retype.setText(email)
        assertTrue(send.isEnabled)
        button(BUTTON_POSITIVE)
        // Sending the request closes the dialog, and the test waits for that to happen.
        waitFor("deletion request sent") { !delete.isShowing }
        // log off: back on More, logged off
        click(activity, t("user"))
        top(ProfileUpdateFragment::class.java)
        // Logging off from the edit screen returns to More with no profile, and Profile then opens
        // the login screen again.
        press(R.id.but_log_off)
        button(BUTTON_POSITIVE)
        top(MoreFragment::class.java)
        assertNull(app.userProfile)
        click(activity, t("profile"))
        top(LoginFragment::class.java)
    }

    /**
     * Fetches the settings fresh from the server on every call, so each check sees the current
     * stored value.
     */
    private fun settings() = UrbiApi(app).getUserProfile().json!!.getJSONObject("settings")

    @Test
    fun historyListsTheYearAndOpensAReceipt() {
        activity = start().get()
        assertNotNull(UrbiApi(app).login("jana.novakova@example.com", null, "Heslo123").json)
        app.syncProfileNow()
        waitFor("profile") { app.userProfile != null }
        click(activity, "More")
        click(activity, t("profile"))
        click(activity, t("purchase_history"))
        top(TicketsHistoryFragment::class.java)
        val list = field<RecyclerView>(ViewIds.list)
        val year = Calendar.getInstance().get(Calendar.YEAR)
        // The year picker starts at the current calendar year.
        assertEquals(year, field<NumberPicker>(ViewIds.picker).value)
        // tickets and wallet top-ups of the year, both kinds listed
        waitFor("history") { list.adapter!!.itemCount > 0 }
        // Each position is scrolled into view and laid out before its row is read, because the
        // RecyclerView has no holder for positions that are off screen.
        val rows = (0 until list.adapter!!.itemCount).map { list.scrollToPosition(it); idle(50); list.findViewHolderForAdapterPosition(it)!!.itemView }
        val wallet = rows.filter { viewWithText(it, t("wallet")) != null }
        // At least one wallet top-up row and at least one row of another kind, here tickets.
        assertTrue(wallet.size in 1 until rows.size)
        // a top-up row opens its receipt as a PDF
        wallet[0].performClick()
        waitFor("PDF intent") { shadowOf(activity).peekNextStartedActivity() != null }
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("application/pdf", intent.type)
        assertEquals("content", intent.data!!.scheme)
        // The receipt opens as a PDF content URI, with read permission granted to the viewer.
        assertTrue(intent.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        // an earlier year has nothing
        val picker = field<NumberPicker>(ViewIds.picker)
        picker.value = 2018
        // Setting the value in code does not notify the listener, so the test calls it itself with
        // the old and new year; 2018 has no purchases.
        shadowOf(picker).onValueChangeListener.onValueChange(picker, year, 2018)
        waitFor("empty year") { list.adapter!!.itemCount == 0 }
    }
}
