/*
 * Walks the Settings screen after logging in: picks a data sync option, flips e-mail notifications
 * while checking the profile held on the backend, then switches the language and follows the
 * restart into a new MainActivity. pick finds the first ListView in the newest dialog and clicks
 * the row whose adapter item prints as the given text. The @After hook sets the language back to
 * English, so the Slovak choice made here is not left behind.
 */
package profile

import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import backend.BackendRunner
import com.miletor.urbi.online.App
import com.miletor.urbi.online.AppRun.app
import com.miletor.urbi.online.AppRun.click
import com.miletor.urbi.online.AppRun.start
import com.miletor.urbi.online.AppRun.viewWithText
import com.miletor.urbi.online.AppRun.waitFor
import com.miletor.urbi.online.AppRun.idle
import com.miletor.urbi.online.AppRun.logIn
import com.miletor.urbi.online.MainActivity
import com.miletor.urbi.online.UrbiApi
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Job 28: settings (data sync, language restart) and notification switches sent to the profile. */
@RunWith(BackendRunner::class)
class SettingsFragmentTest {
    @After
    fun english() = App.setLanguage(app, "en")

    private fun listIn(v: View): ListView? = v as? ListView
        ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { listIn(g.getChildAt(it)) } }

    /** Picks [text] in the list of the dialog on top. */
    private fun pick(text: String) {
        val list = listIn(ShadowDialog.getLatestDialog().window!!.decorView)!!
        // first throws if no item matches, so a missing option fails the test instead of doing
        // nothing.
        val i = (0 until list.adapter.count).first { list.adapter.getItem(it).toString() == text }
        list.performItemClick(null, i, i.toLong())
        idle()
    }

    /**
     * Calls the API on each use, so every wait below sees the backend's current settings.
     */
    private fun serverSettings() = UrbiApi(app).getUserProfile().json!!.getJSONObject("settings")

    @Test
    fun dataSyncIsStoredNotificationsGoToTheProfileAndLanguageRestartsInSlovak() {
        val a = start().get()
        logIn()
        click(a, "More")
        click(a, "Settings")
        click(a, "Data sync")
        pick("Always")
        // Always is stored as 1 under data_sync.
        waitFor("data sync stored") { app.database.getPreferenceInt("data_sync", 0) == 1 }

        click(a, "Notifications")
        click(a, "E-mail notifications")
        // E-mail notifications off means do_not_send_email true on the server.
        waitFor("sent inverted") { serverSettings().optBoolean("do_not_send_email") }
        // The local flag is forced to true, then a sync must bring back false, so the profile's
        // value overrides the local one.
        app.database.setPreferenceBoolean("email_notifications", true)
        app.syncProfileNow()
        waitFor("back from the profile") { !app.database.getPreferenceBoolean("email_notifications", true) }
        click(a, "E-mail notifications")
        // The default true makes a missing key keep the wait failing.
        waitFor("switched on again") { !serverSettings().optBoolean("do_not_send_email", true) }
        a.onBackPressed(); idle()

        click(a, "Language")
        pick("Slovenský")
        waitFor("restart") { a.isFinishing && shadowOf(a).peekNextStartedActivity() != null } // both run off the main thread
        // The translations already answer in Slovak before the new activity is built.
        assertEquals("Viac", App.getTranslation("tab_more"))
        val next = shadowOf(a).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        // Builds the restarted activity from the intent the old one started; its window must show
        // the Slovak tab title.
        val b = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        idle()
        assertTrue(viewWithText(b.window.decorView, "Viac") != null)
    }
}
