package app.brivirel

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ids.ViewIds
import app.location.LocationPickerFragment
import app.route.localTimeAt
import app.route.mapOf
import app.route.texts
import app.tripdetail.TripDetailFragment
import backend.BackendRunner
import com.miletor.urbi.online.AppRun.click
import com.miletor.urbi.online.AppRun.idle
import com.miletor.urbi.online.AppRun.start
import com.miletor.urbi.online.AppRun.viewWithText
import com.miletor.urbi.online.AppRun.waitFor
import com.miletor.urbi.online.MainActivity
import com.miletor.urbi.online.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import org.robolectric.annotation.Config
import java.time.Duration
import java.util.TimeZone

/** From the Departures tab: the picker opens by itself; picks [station] and waits for the board. */
internal fun boardOf(station: String): Pair<MainActivity, RecyclerView> {
    val a = start().get()
    click(a, "Departures")
    waitFor("station picker") { a.getTopFragment() is LocationPickerFragment && viewWithText(a.window.decorView, station) != null }
    click(a, station)
    val board = a.findViewById<RecyclerView>(ViewIds.routeList)
    waitFor("departures") { a.getTopFragment() is BriviRelFragment && board.childCount >= 2 }
    return a to board
}

/** The first rows of the board as "route destination". */
internal fun rows(board: RecyclerView) =
    texts(board, ViewIds.routeName).zip(texts(board, ViewIds.destination)) { r, d -> "$r $d" }

/** Job 11: departure board of a picked station, its refresh, a trip from it, and the station's stop map. */
@RunWith(BackendRunner::class)
@Config(qualifiers = "h1000dp")
class BriviRelTest {
    @After
    fun zone() = TimeZone.setDefault(null)

    @Test
    fun boardRefreshesOpensTripAndMapShowsStopDepartures() {
        localTimeAt(12 * 60)
        val (a, board) = boardOf("Námestie")
        assertEquals(listOf("4 Lúky", "1 Sídlisko Juh"), rows(board).take(2))
        // 20 minutes later (the backend shares the clock) the 15 s refresh shows other trips first
        localTimeAt(12 * 60 + 20)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15))
        waitFor("refresh") { rows(board).firstOrNull() == "1 Sídlisko Juh" }
        assertEquals("4 Univerzita", rows(board)[1])

        board.getChildAt(0).performClick(); idle()
        assertTrue(a.getTopFragment() is TripDetailFragment)
        a.onBackPressed(); idle()

        a.findViewById<View>(R.id.toolbar_button).performClick(); idle()
        assertTrue(a.getTopFragment() is BriviRelMapFragment)
        waitFor("stop markers") { mapOf(a).markers.size == 2 }
        mapOf(a).clickMarker(mapOf(a).markers[0]); idle()
        val list = a.findViewById<RecyclerView>(ViewIds.list_timetable)
        waitFor("stop departures") { list.childCount >= 2 }
        assertEquals("Námestie", a.findViewById<TextView>(ViewIds.station_name).text.toString())
        assertEquals("Platform A", a.findViewById<TextView>(ViewIds.station_platform).text.toString())
        // stop A serves one direction only
        assertEquals(setOf("Lúky", "Sídlisko Juh"), texts(list, ViewIds.destination).toSet())
    }
}
