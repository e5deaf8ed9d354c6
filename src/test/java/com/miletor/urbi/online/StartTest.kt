/*
 * Runs MainActivity against the backend replacement with native graphics and checks four paths:
 * the tab bar, the first run wizard, the maintenance screen and the no connection screen.
 * Robolectric only records an activity the app starts for a result and does not run it. The tests
 * therefore take the recorded intent, build that activity themselves, drive it, and hand its
 * result code back with receiveResult, which is how MainActivity learns the outcome. The
 * maintenance flag lives in the backend server, so the @After hook switches it off after every
 * test, including one that failed midway. Connectivity is simulated through the
 * ConnectivityManager shadow.
 */
package com.miletor.urbi.online

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.brivirel.BriviRelFragment
import app.ids.ViewIds
import app.location.NoConnectionFragment
import app.route.RoutesFragment
import backend.BackendServer
import com.miletor.urbi.online.AppRun.assertTextsApart
import com.miletor.urbi.online.AppRun.app
import com.miletor.urbi.online.AppRun.click
import com.miletor.urbi.online.AppRun.idle
import com.miletor.urbi.online.AppRun.start
import com.miletor.urbi.online.AppRun.waitFor
import com.miletor.urbi.online.firstrunwizard.FirstRunActivity
import com.miletor.urbi.online.maintenance.MaintenanceActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import backend.BackendRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkInfo
import profile.MoreFragment
import tickets.TicketsFragment
import java.io.File

/** Jobs 1-4: the start, the first run wizard, maintenance and no connection, from MainActivity. */
@RunWith(BackendRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTest {
    /**
     * Runs after each test, even a failing one, so a maintenance state set on the server is not
     * left on.
     */
    @After
    fun noMaintenance() = BackendServer.setMaintenance(false, false, null)

    @Test
    fun startShowsTabsAndSwitchesThem() {
        // start() marks the first run as done by default, so the tickets tab opens at once and no
        // wizard is launched.
        val activity = start().get()
        assertEquals("en", App.language)
        assertTrue(activity.getTopFragment() is TicketsFragment)
        val view = activity.window.decorView
        // Draws the whole window into a bitmap and saves it as a PNG under target/ for a person to
        // look at. createBitmap throws if the window has no width or height yet.
        val shot = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(shot))
        val file = File("target/start.png")
        file.outputStream().use { shot.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Start screen saved to ${file.absolutePath}")

        val title = activity.findViewById<TextView>(R.id.title_text)
        assertEquals("Tickets", title.text.toString())
        // Checks that the title is actually readable, meaning it is shown and its text colour is
        // not transparent, not merely set.
        assertTrue(title.isShown && title.currentTextColor != Color.TRANSPARENT)
        click(activity, "More")
        assertTrue(activity.getTopFragment() is MoreFragment)
        assertEquals("More", title.text.toString())
        click(activity, "Routes")
        // The Routes tab titles itself "Find route", not with its tab label.
        assertEquals("Find route", title.text.toString())
        click(activity, "Departures")
        // Departures is checked with hasFragment rather than as the top fragment.
        assertTrue(activity.hasFragment(BriviRelFragment::class.java))
        click(activity, "Tickets")
        assertTrue(activity.getTopFragment() is TicketsFragment)
    }

    @Test
    fun firstRunWizardLeftByBackComesAgainAndFinishes() {
        // Without firstRunDone, MainActivity launches FirstRunActivity for a result. The test
        // builds it from the recorded intent, because Robolectric does not start it.
        var main = start(firstRunDone = false).get()
        var started = shadowOf(main).nextStartedActivityForResult
        assertEquals(FirstRunActivity::class.java.name, started.intent.component!!.className)
        var wizard = Robolectric.buildActivity(FirstRunActivity::class.java, started.intent).setup().get()
        // On the first slide only Next and Cancel are shown; Finish appears on the last slide
        // only.
        assertTrue(wizard.findViewById<Button>(ViewIds.buttonNext).isShown && wizard.findViewById<Button>(ViewIds.buttonCancel).isShown)
        assertFalse(wizard.findViewById<Button>(ViewIds.buttonFinish).isShown)
        wizard.onBackPressed() // on the first slide: leaves without RESULT_OK
        assertTrue(wizard.isFinishing)
        // Back finishes the wizard without setting a result, so its result code is the default
        // RESULT_CANCELED. Passing that to MainActivity must leave first_run_done unset.
        shadowOf(main).receiveResult(started.intent, shadowOf(wizard).resultCode, null)
        assertFalse(app.database.getPreferenceBoolean("first_run_done", false))

        // Because the first run was not completed, a new start launches the wizard again.
        main = start(firstRunDone = false).get()
        started = shadowOf(main).nextStartedActivityForResult
        assertEquals(FirstRunActivity::class.java.name, started.intent.component!!.className)
        wizard = Robolectric.buildActivity(FirstRunActivity::class.java, started.intent).setup().get()
        val next = wizard.findViewById<Button>(ViewIds.buttonNext)
        // Five Next clicks reach the last slide, and each of the first five slides is checked for
        // overlapping texts before moving on.
        repeat(5) { assertTextsApart(wizard.window.decorView); next.performClick(); idle(50) }
        val finish = wizard.findViewById<Button>(ViewIds.buttonFinish)
        assertTrue(finish.isShown)
        finish.performClick()
        assertTrue(wizard.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(wizard).resultCode)
        // RESULT_OK returned to MainActivity is what stores first_run_done.
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, null)
        assertTrue(app.database.getPreferenceBoolean("first_run_done", false))
    }

    @Test
    fun maintenanceShowsItsScreenAndRetryClosesIt() {
        val main = start().get()
        // A tab is opened before maintenance starts, so the test can check later that screens
        // opened during maintenance do not show the no connection screen.
        click(main, "Departures")
        BackendServer.setMaintenance(true, true, "Planned works")
        idle(600) // maintenance is checked again only after 500 ms
        // Forces a maintenance check, then only peeks at the launched MaintenanceActivity so the
        // intent can still be taken later with nextStartedActivityForResult.
        app.loadMaintenance()
        waitFor("maintenance screen") { shadowOf(main).peekNextStartedActivityForResult() != null }
        assertTrue(app.maintenanceActive)
        var noConnection = 0
        // Counts every NoConnectionFragment attached to the activity's own fragment manager; false
        // means child fragment managers are not watched.
        main.supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentAttached(fm: FragmentManager, f: Fragment, context: Context) {
                if (f is NoConnectionFragment) noConnection++
            }
        }, false)
        click(main, "Routes") // a screen opened during the maintenance: no lost connection shown
        idle(1000)
        val started = shadowOf(main).nextStartedActivityForResult
        val screen = Robolectric.buildActivity(MaintenanceActivity::class.java, started.intent).setup().get()
        assertTrue(AppRun.viewWithText(screen.window.decorView, "Planned works") != null)
        // Maintenance is switched off on the server and the test waits past the 500 ms recheck
        // before pressing retry, so the retry sees it over.
        BackendServer.setMaintenance(false, false, null)
        idle(600)
        screen.findViewById<Button>(ViewIds.maintenanceButton).performClick()
        assertTrue(screen.isFinishing)
        shadowOf(main).receiveResult(started.intent, shadowOf(screen).resultCode, null)
        waitFor("maintenance over") { !app.maintenanceActive }
        // The screen opened during maintenance stays on top once maintenance ends, and no
        // lost-connection screen ever appeared.
        assertTrue(main.getTopFragment() is RoutesFragment)
        assertEquals(0, noConnection)
    }

    @Test
    fun noConnectionRedirectsAndReloadsWhenBack() {
        val activity = start().get()
        val connectivity = shadowOf(app.getSystemService(ConnectivityManager::class.java))
        // Marks the active Wi-Fi network as disconnected, so the next screen the user opens is
        // redirected to NoConnectionFragment.
        connectivity.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED))
        click(activity, "Routes")
        waitFor("no connection screen") { activity.getTopFragment() is NoConnectionFragment }
        idle()
        assertTrue(AppRun.viewWithText(activity.window.decorView, "Check your connection. The screen reloads as soon as you are back online.") != null)
        connectivity.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        // The shadow only stores the new network state, so the test calls the app's registered
        // network callbacks itself to announce that it is back online.
        connectivity.networkCallbacks.forEach { it.onAvailable(ShadowNetwork.newInstance(1)) }
        // Recovery means the no connection fragment is gone and the Routes screen it replaced is
        // loaded again on top.
        waitFor("reload") { !activity.hasFragment(NoConnectionFragment::class.java) && activity.getTopFragment() is RoutesFragment }
    }
}
