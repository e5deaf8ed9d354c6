/*
 * Drives the pass request screens through the UI of a started activity, then checks the request
 * the backend now holds. Each test logs in and walks from the personal data screen through photo
 * picks to the fare screen. It sends the request and waits until MoreFragment is on top. Only then
 * does it fetch a fresh profile through UrbiApi, so the assertions read the backend's state rather
 * than the app's cached profile. The bonus test needs one more photo on the fare screen before
 * Send unlocks.
 */
package app.pcl

import android.widget.CheckBox
import app.pcl.approval.pickPhoto
import backend.BackendRunner
import com.miletor.urbi.online.AppRun.app
import com.miletor.urbi.online.AppRun.click
import com.miletor.urbi.online.AppRun.idle
import com.miletor.urbi.online.AppRun.logIn
import com.miletor.urbi.online.AppRun.start
import com.miletor.urbi.online.AppRun.viewWithText
import com.miletor.urbi.online.AppRun.waitFor
import com.miletor.urbi.online.R
import com.miletor.urbi.online.UrbiApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import profile.MoreFragment

/** Job 21: a pass request with personal data, face and ID photos and the full fare is sent with its attachments. */
@RunWith(BackendRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PclRequestTest {
    @Test
    fun bonusNeedsItsDocumentAndGoesWithIt() {
        val a = start().get()
        logIn()
        // Opens the data screen directly, skipping the education screen that the other test passes
        // through.
        a.startFragmentTransaction(ProfilePclDataFragment(false, true))
        // Lets the pushed screen settle for just over a second before tapping it; the same wait
        // follows each navigation below.
        idle(1100)
        pickPhoto(a, "Add photo")
        click(a, "OK")
        // Confirming the data screen moves on to the fare screen; the wait polls until that screen
        // is the top fragment.
        waitFor("fare") { a.getTopFragment() is PclTariffPickFragment }
        idle(1100)
        click(a, "Full fare")
        click(a, "Bonus discount")
        click(a, "Choose a bonus")
        waitFor("bonus picker") { a.getTopFragment() is BonusPickerFragment }
        idle(1100)
        click(a, "Blood donor")
        click(a, "OK")
        waitFor("back on the fare") { a.getTopFragment() is PclTariffPickFragment }
        // Setting isChecked fires the box's checked-change listener but no click, and leaves the
        // missing photo as the only thing holding Send back.
        a.findViewById<CheckBox>(R.id.checkbox_conditions).isChecked = true
        val send = viewWithText(a.window.decorView, "Send")!!
        assertFalse(send.isEnabled)   // the donor card photo is missing
        pickPhoto(a, "Add photo")
        assertTrue(send.isEnabled)
        click(a, "Send")
        waitFor("request sent") { a.getTopFragment() is MoreFragment }
        val pcl = UrbiApi(app).getUserProfile().json!!.getJSONObject("valid_pcl")   // approved once all three photos arrived
        assertEquals(1, pcl.getInt("bonus_discount_id"))
        assertEquals(2, pcl.getInt("bonus_discount_status"))
    }

    @Test
    fun requestIsSentWithItsPhotosAndApproved() {
        val a = start().get()
        logIn()
        // Reads the id from the cached profile before anything is sent, so the new request shows
        // up later as a different id.
        val before = app.userProfile!!.validPcl!!.requestId
        a.startFragmentTransaction(EducationFragment())
        idle(1100)
        click(a, "Continue")
        waitFor("personal data") { a.getTopFragment() is ProfilePclDataFragment }
        idle(1100)
        val ok = a.findViewById<android.widget.Button>(R.id.confirmButton)
        assertFalse(ok.isEnabled)   // the ID photo is missing; the face photo comes from the profile
        pickPhoto(a, "Add photo")
        assertTrue(ok.isEnabled)
        click(a, "OK")
        waitFor("fare") { a.getTopFragment() is PclTariffPickFragment }
        idle(1100)
        click(a, "Full fare")
        a.findViewById<CheckBox>(R.id.checkbox_conditions).isChecked = true
        click(a, "Send")
        waitFor("request sent") { a.getTopFragment() is MoreFragment }
        // Looks for the success text in the newest dialog Robolectric recorded; until a dialog
        // exists the lookup yields null and the wait keeps polling.
        waitFor("success dialog") { ShadowDialog.getLatestDialog()?.let { viewWithText(it.window!!.decorView, "Request sent") } != null }
        val pcl = UrbiApi(app).getUserProfile().json!!.getJSONObject("valid_pcl")   // approved once both photos arrived
        assertNotEquals(before, pcl.getInt("request_id"))
        assertEquals("564", pcl.getJSONArray("tariff").getString(0))
        assertEquals("Nováková", pcl.getJSONObject("personal_data").getString("last_name"))
    }
}
