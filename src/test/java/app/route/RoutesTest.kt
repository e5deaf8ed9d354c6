/*
 * Exercises the routes list, a route's departures and map, and a station's timetable against the
 * test backend at a chosen local time. localTimeAt shifts the JVM default time zone so that the
 * clock reads a given minute of the day. The @After method restores the zone, because it is
 * process-wide state and would otherwise leak into later tests. texts and mapOf are small readers
 * that the trip detail test also imports.
 */
package app.route

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ids.ViewIds
import backend.BackendRunner
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.miletor.urbi.online.AppRun.click
import com.miletor.urbi.online.AppRun.idle
import com.miletor.urbi.online.AppRun.start
import com.miletor.urbi.online.AppRun.viewWithText
import com.miletor.urbi.online.AppRun.waitFor
import com.miletor.urbi.online.MainActivity
import com.miletor.urbi.online.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import java.time.LocalTime
import java.time.ZoneOffset
import java.util.TimeZone

/** Sets the default zone (shared with the backend) so that the local time now is [minuteOfDay]. */
internal fun localTimeAt(minuteOfDay: Int) {
    val utc = LocalTime.now(ZoneOffset.UTC)
    // Picks an offset between -12:00 and +11:59 that maps UTC now onto the wanted minute. At 20:00
    // UTC with minuteOfDay 719: 719 - 1200 + 720 = 239, floorMod keeps 239, and minus 720 gives
    // -481 minutes. 20:00 minus 8:01 is 11:59.
    val off = Math.floorMod(minuteOfDay - utc.hour * 60 - utc.minute + 720, 1440) - 720
    // The offset is in whole minutes and stays well inside the ±18 hours that ZoneOffset accepts.
    TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofTotalSeconds(off * 60)))
}

/** The texts of view [id] in the shown rows of [list]. */
internal fun texts(list: RecyclerView, id: Int) =
    (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(id).text.toString() }

/** The stand-in map of the top fragment's map view. */
internal fun mapOf(a: MainActivity): GoogleMap {
    val f = a.getTopFragment()!!.childFragmentManager.findFragmentById(ViewIds.map_fragment) as SupportMapFragment
    // Reads the map object from SupportMapFragment's private field by reflection, so the test
    // needs no getMapAsync callback.
    return SupportMapFragment::class.java.getDeclaredField("map").apply { isAccessible = true }.get(f) as GoogleMap
}

/** Job 10: routes, type filter, favourite, route departures, station timetable day by day, route map. */
@RunWith(BackendRunner::class)
@Config(qualifiers = "h1000dp")
class RoutesTest {
    @After
    fun zone() = TimeZone.setDefault(null)

    @Test
    fun routesFilterStarDeparturesTimetableAndMap() {
        localTimeAt(12 * 60 - 1) // a minute early: the 12:00 trip is still the next one while the test runs
        val a = start().get()
        click(a, "Routes")
        waitFor("routes") { viewWithText(a.window.decorView, "Univerzita - Lúky") != null }
        assertNotNull(viewWithText(a.window.decorView, "Vinohrady - Most"))
        val tabs = a.findViewById<ViewGroup>(ViewIds.route_type_selector)
        assertEquals(3, tabs.childCount) // tram, bus, train
        // Clicking the second tab filters the list; clicking the same tab again below clears the
        // filter, so every route is listed again.
        tabs.getChildAt(1).performClick(); idle()
        assertNull(viewWithText(a.window.decorView, "Univerzita - Lúky"))
        assertNotNull(viewWithText(a.window.decorView, "Vinohrady - Most"))
        tabs.getChildAt(1).performClick(); idle()
        // the star puts route 44 first and keeps it among the favourites
        val list = a.findViewById<RecyclerView>(ViewIds.recyclerView)
        (viewWithText(a.window.decorView, "Vinohrady - Most")!!.parent.parent as View).findViewById<View>(ViewIds.favorite).performClick()
        idle()
        assertEquals("Vinohrady - Most", texts(list, ViewIds.subtitle)[0])
        assertTrue(list.getChildAt(0).findViewById<View>(ViewIds.favorite).isSelected)

        click(a, "Univerzita - Lúky")
        assertTrue(a.getTopFragment() is RouteDeparturesFragment)
        val stops = a.findViewById<RecyclerView>(ViewIds.departures_list)
        waitFor("trip") { stops.childCount == 4 }
        assertEquals(listOf("Univerzita", "Námestie", "Tržnica", "Lúky"), texts(stops, ViewIds.station_name))
        assertEquals(listOf("12:00", "12:03", "12:07", "12:14"), texts(stops, ViewIds.station_time))
        assertNotNull(viewWithText(a.window.decorView, "Tram 4: track works at Tržnica"))
        a.findViewById<View>(ViewIds.dir_swap).performClick()
        // After the swap the stops run the other way, so the rows are Lúky, Tržnica, Námestie,
        // Univerzita, and row 3 is the new terminus.
        waitFor("other direction") { texts(stops, ViewIds.station_name).firstOrNull() == "Lúky" }
        // the terminus has no departures to show: its row opens nothing
        stops.getChildAt(3).performClick(); idle()
        assertTrue(a.getTopFragment() is RouteDeparturesFragment)

        a.findViewById<View>(R.id.toolbar_button).performClick(); idle()
        assertTrue(a.getTopFragment() is RouteMapFragment)
        waitFor("markers") { mapOf(a).markers.size == 4 }
        // The map follows the swapped direction, so its first marker is that direction's first
        // stop.
        assertEquals("Lúky", mapOf(a).markers[0].title)
        a.onBackPressed(); idle()

        stops.getChildAt(2).performClick(); idle() // Námestie, 11 minutes after Lúky
        assertTrue(a.getTopFragment() is StationTimetableFragment)
        val hours = a.findViewById<RecyclerView>(ViewIds.timetable_rv)
        val minutes = { row: Int -> texts(hours.getChildAt(row).findViewById(ViewIds.minutes_rv), ViewIds.minute_text) }
        waitFor("timetable") { hours.isShown && hours.childCount > 1 }
        // Trips here pass every 15 minutes; the first hour lists only 41 and 56.
        assertEquals(listOf("05", "06"), texts(hours, ViewIds.hour_text).take(2))
        assertEquals(listOf("41", "56"), minutes(0))
        assertEquals(listOf("11", "26", "41", "56"), minutes(1))
        val day = a.findViewById<TextView>(ViewIds.timetable_text)
        val today = day.text.toString()
        // The previous-day button stays hidden while today is shown and appears once a later day
        // is open.
        assertFalse(a.findViewById<View>(ViewIds.timetable_prev).isShown)
        idle(1100) // day buttons ignore taps within a second
        a.findViewById<View>(ViewIds.timetable_next).performClick()
        waitFor("next day") { hours.isShown && hours.childCount > 1 }
        assertTrue(day.text.toString() != today && a.findViewById<View>(ViewIds.timetable_prev).isShown)
        assertEquals(listOf("11", "26", "41", "56"), minutes(1))
        idle(1100)
        a.findViewById<View>(ViewIds.timetable_prev).performClick()
        // Stepping back must land on the same day text that was shown at the start.
        waitFor("today again") { day.text.toString() == today && hours.isShown }
    }

    @Test
    fun afterTheLastTripTheFirstIsShownAndTimetableMarksNotesAndLowFloor() {
        // 23:55 falls after the route's last trip of the day.
        localTimeAt(23 * 60 + 55)
        val a = start().get()
        click(a, "Routes")
        waitFor("routes") { viewWithText(a.window.decorView, "Cintorín - Priemyselný park") != null }
        click(a, "Cintorín - Priemyselný park")
        val stops = a.findViewById<RecyclerView>(ViewIds.departures_list)
        waitFor("trip") { stops.childCount == 5 }
        // every trip has left: the day's first one is shown; prev stays on it, next steps to the second
        assertEquals("5:00", texts(stops, ViewIds.station_time)[0])
        a.findViewById<View>(ViewIds.prev_time).performClick(); idle()
        assertEquals("5:00", texts(stops, ViewIds.station_time)[0])
        a.findViewById<View>(ViewIds.next_time).performClick(); idle()
        // The next trip leaves 20 minutes after the first and reaches the second stop four minutes
        // later, at 5:24.
        assertEquals(listOf("5:20", "5:24"), texts(stops, ViewIds.station_time).take(2))

        stops.getChildAt(1).performClick(); idle() // Univerzita
        val hours = a.findViewById<RecyclerView>(ViewIds.timetable_rv)
        waitFor("timetable") { hours.isShown && hours.childCount > 0 }
        val minutes = hours.getChildAt(0).findViewById<RecyclerView>(ViewIds.minutes_rv)
        // The second stop lists 04, 24 and 44, because the 5:00 and 5:20 trips reach it four
        // minutes after leaving, as the departure rows showed.
        assertEquals(listOf("04", "24", "44"), texts(minutes, ViewIds.minute_text))
        // every other trip is low-floor; the route's note is listed under its mark
        assertEquals(listOf(true, false, true), (0 until 3).map { minutes.getChildAt(it).findViewById<View>(ViewIds.lowfloor_icon).isShown })
        assertNotNull(viewWithText(a.window.decorView, "Zastavuje na znamenie pri Priemyselnom parku."))
        assertNotNull(viewWithText(a.window.decorView, "P"))
    }
}
