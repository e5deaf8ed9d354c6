package app.tripdetail

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.brivirel.boardOf
import app.ids.ViewIds
import app.route.StationTimetableFragment
import app.route.localTimeAt
import app.route.mapOf
import app.route.texts
import backend.BackendRunner
import com.miletor.urbi.online.AppRun
import com.miletor.urbi.online.R
import com.miletor.urbi.online.AppRun.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration
import java.util.TimeZone

/** Job 12: a departure's trip detail with stops and delay, refreshed; a stop opens its timetable. */
@RunWith(BackendRunner::class)
@Config(qualifiers = "h1000dp")
class TripDetailTest {
    @After
    fun zone() = TimeZone.setDefault(null)

    @Test
    fun tripShowsStopsAndDelayRefreshesAndOpensStopTimetable() {
        localTimeAt(12 * 60)
        val (a, board) = boardOf("Námestie")
        board.getChildAt(0).performClick(); AppRun.idle() // tram 4 to Lúky, left Univerzita at 12:00
        val stops = a.findViewById<RecyclerView>(ViewIds.P2)
        waitFor("trip") { stops.isShown && stops.childCount == 4 }
        assertEquals(listOf("Univerzita", "Námestie", "Tržnica", "Lúky"), texts(stops, ViewIds.V0))
        val delays = { texts(stops, ViewIds.m5) }
        val next = delays().indexOf("On time")
        assertTrue(next in 1..2)
        assertEquals(1, delays().count { it.isNotEmpty() })
        // 5 minutes later the tram has passed one more stop, once the trip is fetched again (~11 s)
        localTimeAt(12 * 60 + 5 + next)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12))
        waitFor("refetch") { delays().indexOf("On time") == next + 1 }

        stops.getChildAt(2).performClick()
        waitFor("stop timetable") { a.getTopFragment() is StationTimetableFragment }
        assertEquals("Tržnica", a.findViewById<TextView>(ViewIds.station_name).text.toString())
        val hours = a.findViewById<RecyclerView>(ViewIds.timetable_rv)
        waitFor("timetable") { hours.isShown && hours.childCount > 0 }
        assertEquals(listOf("37", "52"), texts(hours.getChildAt(0).findViewById(ViewIds.minutes_rv), ViewIds.minute_text))
        // back on the trip, its action shows the trip's stops on a map
        a.onBackPressed(); AppRun.idle()
        a.findViewById<View>(R.id.toolbar_button).performClick(); AppRun.idle()
        assertTrue(a.getTopFragment() is NextScreen)
        waitFor("trip map") { mapOf(a).markers.size == 4 }
    }
}
