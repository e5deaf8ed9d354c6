/*
 * Drives the More tab of a started MainActivity against the test backend, checking its rows, the
 * unread badge on the system messages row, the message list and its read marks, sharing a message,
 * the map and About pages, and the feedback form. The two private helpers read the fragment on
 * top: badge climbs from a row title to the nearest ancestor holding a badge view, and rows pairs
 * each message title with its unread mark. The first test depends on its step order, since opening
 * a message and the later menu action change what rows and badge report.
 */
package profile

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import app.databinding.MainBinding
import app.ids.ViewIds
import backend.Backend
import backend.BackendRunner
import backend.BackendServer
import com.miletor.urbi.online.AppRun.app
import com.miletor.urbi.online.AppRun.click
import com.miletor.urbi.online.AppRun.idle
import com.miletor.urbi.online.AppRun.start
import com.miletor.urbi.online.AppRun.viewWithText
import com.miletor.urbi.online.AppRun.waitFor
import com.miletor.urbi.online.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Job 27: More, messages (read marks, mark all read, share), feedback and About, from the More tab. */
@RunWith(BackendRunner::class)
class MoreFragmentTest {
    /**
     * Root view of the fragment on top; the !! fails the test at once if no fragment is shown.
     */
    private fun top(a: MainActivity) = a.getTopFragment()!!.requireView()

    /** The badge on the More row showing [title]; null while hidden. */
    private fun badge(a: MainActivity, title: String): String? {
        var v: View = viewWithText(top(a), title)!!
        // The title may sit at any depth in the row; if no ancestor holds a badge, the cast
        // eventually throws.
        while (v.findViewById<TextView>(ViewIds.badge) == null) v = v.parent as View
        // A hidden badge gives null even if it still holds text.
        return v.findViewById<TextView>(ViewIds.badge).takeIf { it.isShown }?.text?.toString()
    }

    /** Titles of the message rows in order, with whether each shows the unread mark. */
    private fun rows(a: MainActivity): List<Pair<String, Boolean>> {
        val list = top(a).findViewById<ViewGroup>(ViewIds.messageList)
        // Children without a title view are left out; isShown is true only when every ancestor is
        // visible too.
        return (0 until list.childCount).map { list.getChildAt(it) }.filter { it.findViewById<View>(ViewIds.titleView) != null }
            .map { (it.findViewById<TextView>(ViewIds.titleView).text.toString()) to it.findViewById<View>(ViewIds.unreadIndicator).isShown }
    }

    @Test
    fun moreListsMessagesMarksThemReadAndShowsAbout() {
        val a = start().get()
        // The badge is read only after the app has loaded its messages, so it is not read before
        // they arrive.
        waitFor("messages") { app.messages != null }
        click(a, "More")
        for (row in listOf("Profile", "Write us", "Network map", "Settings", "About the app")) assertTrue(row, viewWithText(top(a), row) != null)
        assertEquals("3", badge(a, "System messages"))

        click(a, "System messages")
        assertTrue(a.getTopFragment() is MessagesFragment)
        assertEquals(listOf("New bus line 44" to true, "Tram 4: track works at Tržnica" to true, "Welcome to Dunavice transit" to true), rows(a))
        click(a, "Tram 4: track works at Tržnica")
        assertTrue(a.getTopFragment() is MessagesFragment.MessageDetailFragment)
        // The binding of the activity's root layout gives the menu button, which on the message
        // detail starts the share chooser checked next.
        val main = DataBindingUtil.getBinding<MainBinding>(a.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))!!
        main.menuButton.performClick()
        val chooser = shadowOf(a).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the send intent in EXTRA_INTENT; its subject must be the opened
        // message's title.
        assertEquals("Tram 4: track works at Tržnica", chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_SUBJECT))
        a.onBackPressed(); idle()
        // Only the second row, the message just opened, lost its unread mark.
        assertEquals(listOf(true, false, true), rows(a).map { it.second })

        // After this options menu click every row must show as read.
        shadowOf(a).clickMenuItem(2000); idle()
        assertEquals(listOf(false, false, false), rows(a).map { it.second })
        a.onBackPressed(); idle()
        // With nothing unread the badge is hidden, so badge returns null.
        assertEquals(null, badge(a, "System messages"))

        click(a, "Profile")
        assertTrue(a.getTopFragment() is LoginFragment)
        a.onBackPressed(); idle()
        click(a, "Network map")
        // The web view id here comes from the app's R class, not ViewIds.
        assertEquals("https://transit.example/map-scheme", shadowOf(top(a).findViewById<WebView>(com.miletor.urbi.online.R.id.wp_webview)).lastLoadedUrl)
        a.onBackPressed(); idle()
        click(a, "About the app")
        val web = top(a).findViewById<WebView>(ViewIds.webView)
        // The test waits until the shadow has recorded a loadDataWithBaseURL call before reading
        // its HTML.
        waitFor("about page") { shadowOf(web).lastLoadDataWithBaseURL != null }
        val html = shadowOf(web).lastLoadDataWithBaseURL.data
        assertTrue(html, html.contains("Version: 1.0") && html.contains("Build: 260000006"))
    }

    @Test
    fun feedbackRefusesAnEmptyMessageThenSendsWithDeviceInfo() {
        val a = start().get()
        click(a, "More")
        click(a, "Write us")
        val view = top(a)
        val confirm = view.findViewById<View>(ViewIds.butConfirm)
        view.findViewById<EditText>(ViewIds.edName).setText("Peter")
        view.findViewById<EditText>(ViewIds.edEmail).setText("peter@example.com")
        // Text of only spaces leaves the confirm button disabled, so blank counts as empty.
        view.findViewById<EditText>(ViewIds.edMessage).setText("   ")
        idle()
        assertFalse(confirm.isEnabled)
        view.findViewById<EditText>(ViewIds.edMessage).setText("Tram 4 was late")
        idle()
        assertTrue(confirm.isEnabled)
        confirm.performClick()
        // Reflection reads the backend server's private store and its messagesSent list, where the
        // sent feedback is recorded.
        val sent = BackendServer::class.java.getDeclaredField("store").apply { isAccessible = true }.get(Backend.server)
            .let { s -> s.javaClass.getDeclaredField("messagesSent").apply { isAccessible = true }.get(s) as List<*> }
        waitFor("sent") { sent.any { it.toString().contains("Tram 4 was late") } }
        val body = sent.last().toString()
        // The last sent body must hold the entered name and the app version line added to it.
        assertTrue(body, body.contains("Peter") && body.contains("App Version: 1.0"))
        waitFor("thanks") { ShadowDialog.getLatestDialog()?.let { viewWithText(it.window!!.decorView, "Thank you, your message was sent.") } != null }
    }
}
