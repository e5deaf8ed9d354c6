package com.miletor.urbi.online

import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/** Test helper: the app as Android starts it (App, then MainActivity) against the backend replacement. */
object AppRun {
    val app: App get() = RuntimeEnvironment.getApplication() as App

    fun start(firstRunDone: Boolean = true): ActivityController<MainActivity> {
        if (firstRunDone) app.database.setPreferenceBoolean("first_run_done", true)
        return Robolectric.buildActivity(MainActivity::class.java).setup().also { idle() }
    }

    /** Logs the seeded user in through the app's own login call and waits for the profile. */
    fun logIn() {
        assertNotNull(UrbiApi(app).login("jana.novakova@example.com", null, "Heslo123").json)
        app.syncProfileNow()
        waitFor("profile") { app.userProfile != null }
    }

    /** Runs the main looper, its clock following real time, while background tasks finish. */
    fun idle(millis: Long = 200) {
        val end = System.currentTimeMillis() + millis
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(10)
        } while (System.currentTimeMillis() < end)
    }

    fun waitFor(what: String, millis: Long = 8000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + millis
        while (!done() && System.currentTimeMillis() < end) idle(20)
        assertTrue("timed out waiting for $what", done())
    }

    /** The visible view showing [text], searched from [root]. */
    fun viewWithText(root: View, text: String): View? = when {
        root.visibility != View.VISIBLE -> null
        root is TextView && root.text.toString() == text -> root
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { viewWithText(root.getChildAt(it), text) }
        else -> null
    }

    /** Fails when two shown texts under [root] lie on one another. */
    fun assertTextsApart(root: View) {
        val texts = ArrayList<Pair<String, Rect>>()
        fun collect(v: View) {
            if (!v.isShown || v.width == 0 || v.height == 0) return
            if (v is TextView && v.text.isNotEmpty()) {
                val at = IntArray(2).also { v.getLocationOnScreen(it) }
                texts += v.text.toString() to Rect(at[0], at[1], at[0] + v.width, at[1] + v.height)
            }
            if (v is ViewGroup) (0 until v.childCount).forEach { collect(v.getChildAt(it)) }
        }
        collect(root)
        for (i in texts.indices) for (j in i + 1 until texts.size)
            assertFalse("'${texts[i].first}' lies on '${texts[j].first}'", Rect.intersects(texts[i].second, texts[j].second))
    }

    /** Fails when a shown text or button under [root] has no width or height: a user can neither read nor tap it. */
    fun assertShownSized(root: View) {
        if (root.visibility != View.VISIBLE) return
        if ((root is TextView && root.text.isNotEmpty()) || root is Button || root is ImageButton)
            assertTrue("'${(root as? TextView)?.text ?: root}' has no size", root.width > 0 && root.height > 0)
        if (root is ViewGroup) (0 until root.childCount).forEach { assertShownSized(root.getChildAt(it)) }
    }

    /** Fails unless [v] has a size and some of it lies in the window, scrolled there as a user would. */
    private fun assertReachable(v: View, what: Any) {
        assertTrue("'$what' has no size", v.width > 0 && v.height > 0)
        if (!v.getGlobalVisibleRect(Rect())) {
            var page = v
            while (page.parent is View && page.parent !is ViewPager) page = page.parent as View
            (page.parent as? ViewPager)?.let { it.setCurrentItem(page.left / (it.width + it.pageMargin), false); idle() }
            v.requestRectangleOnScreen(Rect(0, 0, v.width, v.height), true)
        }
        assertTrue("'$what' lies out of sight", v.getGlobalVisibleRect(Rect()))
    }

    /** Taps [v] as a user does. */
    fun tapView(v: View) {
        assertReachable(v, (v as? TextView)?.text ?: v)
        v.performClick()
        idle()
    }

    /** Clicks the view showing [text] under [root] (which a user must reach) or its nearest clickable parent. */
    fun tap(root: View, text: String) {
        val shown = viewWithText(root, text)
        assertTrue("no '$text'", shown != null)
        assertReachable(shown!!, text)
        var v: View? = shown
        while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
        assertTrue("no clickable '$text'", v != null)
        v!!.performClick()
        idle()
    }

    /** Clicks the view showing [text] or its nearest clickable parent. */
    fun click(activity: MainActivity, text: String) = tap(activity.window.decorView, text)
}
