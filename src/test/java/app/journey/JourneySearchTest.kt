/*
 * Drives the Journey tab of a running MainActivity against a BackendRunner backend. It picks
 * stations from the picker list, sets a departure time and reads the result pages that appear once
 * both ends are set. openSearch must run first, because it sets a and search, which root, field,
 * pick and results all read. results finds the child SearchResultFragment that has a view.
 * newResults waits for one that is a different instance from a given old one, so a rerun is told
 * apart by identity, not by content. The tests cover swapping the ends, history and favourites,
 * the journey detail, paging to later connections and the walking option.
 */
package app.journey

import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ids.R
import app.ids.ViewIds
import app.location.LocationPickerFragment
import app.tripdetail.TripDetailFragment
import backend.BackendRunner
import com.google.android.material.tabs.TabLayout
import com.miletor.urbi.online.AppRun.assertTextsApart
import com.miletor.urbi.online.AppRun.click
import com.miletor.urbi.online.AppRun.idle
import com.miletor.urbi.online.AppRun.start
import com.miletor.urbi.online.AppRun.viewWithText
import com.miletor.urbi.online.AppRun.waitFor
import com.miletor.urbi.online.MainActivity
import com.miletor.urbi.online.datepicker.SingleDateAndTimePicker
import com.miletor.urbi.online.fragment.SwipeViewPager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.util.Calendar

/** Jobs 6-8: journey search from the Journey tab, history and favourites, a journey's detail; paging and options. */
@RunWith(BackendRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class JourneySearchTest {
    private lateinit var a: MainActivity
    private lateinit var search: SearchFragment
    private val root get() = search.requireView()
    /**
     * The From and To fields share the inner id ViewIds.edit, so they are told apart by the block
     * group that is searched first.
     */
    private fun field(block: Int) = root.findViewById<ViewGroup>(block).findViewById<EditText>(ViewIds.edit)
    /**
     * Collects the texts of every TextView depth first, in child order; any other leaf view gives
     * nothing. Rows and result pages are compared by these lists.
     */
    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun openSearch() {
        a = start().get()
        click(a, "Journey")
        search = a.getTopFragment() as SearchFragment
        idle(1100)
    }

    /** Opens the picker from [block] and taps the station at [want] (its row or its name); gives the station's name. */
    private fun pick(block: Int, want: Any): String {
        field(block).performClick()
        idle()
        val list = (a.getTopFragment() as LocationPickerFragment).requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // The loop below assumes positions 0 to 11, so the picker must list exactly 12 stations
        // first.
        waitFor("stations") { list.adapter!!.itemCount == 12 }
        // A RecyclerView binds only the rows in view, so each row is scrolled to and waited for
        // before it is read. An Int want matches the row's position, and a String want matches its
        // name label. firstNotNullOf throws if none of the 12 rows matches, which fails the test.
        val item = (0 until 12).firstNotNullOf { i ->
            list.scrollToPosition(i)
            waitFor("row $i") { list.findViewHolderForAdapterPosition(i) != null }
            list.findViewHolderForAdapterPosition(i)!!.itemView.takeIf { want == i || want == it.findViewById<TextView>(R.id.name_label).text.toString() }
        }
        val name = item.findViewById<TextView>(R.id.name_label).text.toString()
        item.performClick()
        // Waits until the search form is back on top and the field shows the name, so the caller
        // never reads the field before the pick has landed.
        waitFor("$name picked") { a.getTopFragment() === search && field(block).text.toString() == name }
        return name
    }

    /** Picks tomorrow at [hour]:00 in the date/time dialog, departing. */
    private fun pickTime(hour: Int) {
        val label = root.findViewById<Button>(ViewIds.timeButton)
        label.performClick()
        val dialog = ShadowDialog.getLatestDialog() as DateTimePickerDialog
        // For hour 10 this is tomorrow at 10:00; the seconds keep their current value.
        val cal = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 1); set(Calendar.HOUR_OF_DAY, hour); set(Calendar.MINUTE, 0) }
        dialog.findViewById<SingleDateAndTimePicker>(R.id.sa_date_picker)!!.setDate(cal.time)
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick()
        idle()
        // For hour 10 the label must read "Departure\ntomorrow 10:00".
        assertEquals("Departure\ntomorrow $hour:00", label.text.toString())
    }

    /**
     * Null until a search has run and its result fragment has a view.
     */
    private fun results() = search.childFragmentManager.fragments.firstOrNull { it is SearchResultFragment && it.view != null }

    /** Waits for a new result list (the layout has no search button: picking both ends searches); gives its journey pages. */
    private fun newResults(old: Any? = null): List<String> {
        // When given the previous results instance, the wait lasts until a newer fragment has
        // replaced it.
        waitFor("results") { results().let { it != null && it !== old } }
        idle(300)
        // Keeps only texts that hold both " → " and a line break, which are the journey pages; the
        // headers and other labels drop out.
        return texts(results()!!.requireView()).filter { it.contains(" → ") && it.contains("\n") }
    }

    @Test
    fun searchBetweenPickedStationsAfterSwap() {
        openSearch()
        // The To end is set first, from the row at position 4.
        val to = pick(ViewIds.toBlock, 4)
        pickTime(10)
        // no From yet: no search, the field shows its hint and the history stays
        assertEquals("From", field(ViewIds.fromBlock).hint)
        // With only To and the time set, no result fragment exists yet.
        assertEquals(null, results())
        assertTrue(search.childFragmentManager.fragments.any { it is SearchHistoryFragment })
        val from = pick(ViewIds.fromBlock, 0)
        // pages "<date> 10:00 <stop> → <date> 10:13 <stop>\n<line>": the backend's journeys after 10:00
        val there = newResults()
        // substringAfter(' ') drops the date, so take(3) gives the hour prefix, such as "10:".
        // Every page must depart in the 10, 11 or 12 o'clock hour.
        assertTrue(there.toString(), there.isNotEmpty() && there.all { it.substringAfter(' ').take(3) in listOf("10:", "11:", "12:") })
        assertTrue(there.toString(), there.any { it.contains(" $from → ") })
        // Kept so that newResults can tell when the search run by the swap has replaced it.
        val old = results()
        root.findViewById<View>(ViewIds.swapButton).performClick()
        assertEquals(to, field(ViewIds.fromBlock).text.toString())
        assertEquals(from, field(ViewIds.toBlock).text.toString())
        val back = newResults(old)
        // After the swap, pages depart from the old To, and none from the old From.
        assertTrue(back.toString(), back.any { it.contains(" $to → ") } && back.none { it.contains(" $from → ") })
    }

    @Test
    fun historyStarFavouriteAndRerun() {
        openSearch()
        pickTime(10)
        val from = pick(ViewIds.fromBlock, 0)
        val to = pick(ViewIds.toBlock, 4)
        // newResults waits for the first search, and let then keeps the fragment itself, not its
        // pages, for the identity check at the end.
        val first = newResults().let { results() }
        val tabs = root.findViewById<TabLayout>(ViewIds.tabs)
        // Selects a tab and returns the list of its single SearchHistoryFragment. The assertions
        // below use tab 0 for history and tab 1 for favourites.
        fun rows(tab: Int): RecyclerView {
            tabs.getTabAt(tab)!!.select()
            idle()
            return search.childFragmentManager.fragments.filterIsInstance<SearchHistoryFragment>().single().requireView().findViewById(R.id.journey_path_recycler)
        }
        // The favourites list starts empty.
        assertEquals(0, rows(1).adapter!!.itemCount)
        val history = rows(0)
        waitFor("history") { history.adapter!!.itemCount == 1 }
        // The history row shows the two ends in order once empty texts are dropped.
        assertEquals(listOf(from, to), texts(history.getChildAt(0)).filter { it.isNotEmpty() })
        history.getChildAt(0).findViewById<View>(R.id.journey_path_fav_button).performClick()
        waitFor("starred") { history.getChildAt(0).findViewById<View>(R.id.journey_path_fav_button).isSelected }
        val favourites = rows(1)
        waitFor("favourite") { favourites.adapter!!.itemCount == 1 }
        // both ends cleared, the favourite fills them again and searches
        for (block in listOf(ViewIds.fromBlock, ViewIds.toBlock)) root.findViewById<ViewGroup>(block).findViewById<View>(ViewIds.clear).performClick()
        assertEquals("", field(ViewIds.toBlock).text.toString())
        favourites.getChildAt(0).performClick()
        assertEquals(from, field(ViewIds.fromBlock).text.toString())
        assertEquals(to, field(ViewIds.toBlock).text.toString())
        // The favourite runs the search again, which gives a result fragment other than first.
        assertTrue(newResults(first).isNotEmpty())
    }

    @Test
    fun journeyDetailWithPartsStopsWalksAndTrip() {
        openSearch()
        pickTime(10)
        pick(ViewIds.fromBlock, "Sídlisko Juh")
        pick(ViewIds.toBlock, "Tržnica")
        // line 1 to Námestie (one stop between), a walk on
        val page = newResults().first { it.endsWith("\nWalk") }
        assertTextsApart(results()!!.requireView())
        viewWithText(results()!!.requireView(), page)!!.performClick()
        waitFor("detail") { (a.getTopFragment() as? SearchResultDetailFragment)?.view != null }
        val list = a.getTopFragment()!!.requireView().findViewById<RecyclerView>(ViewIds.list)
        // The detail list must hold exactly two parts, the ride and the walk.
        waitFor("parts") { list.adapter?.itemCount == 2 }
        // Each of the two rows is scrolled to and waited for, as in pick, before its view is read.
        val (trip, walk) = (0..1).map { i -> list.scrollToPosition(i); waitFor("row $i") { list.findViewHolderForAdapterPosition(i) != null }; list.findViewHolderForAdapterPosition(i)!!.itemView }
        // The ride's row lists its start, the stop between and its end.
        assertTrue(texts(trip).toString() + texts(walk), texts(trip).containsAll(listOf("Sídlisko Juh", "Most", "Námestie")))
        assertEquals("Walk about 8 min", walk.findViewById<TextView>(ViewIds.walkText).text.toString())
        assertTextsApart(list)
        trip.performClick()
        waitFor("trip detail") { a.getTopFragment() is TripDetailFragment }
    }

    @Test
    fun swipingToTheLoadingPageLoadsLaterConnections() {
        openSearch()
        pickTime(10)
        pick(ViewIds.fromBlock, "Hlavná stanica")
        pick(ViewIds.toBlock, "Sídlisko Juh")
        newResults()
        // The test relies on this layout order: the results view's first child holds a header text
        // and then the SwipeViewPager.
        val list = (results()!!.requireView() as ViewGroup).getChildAt(0) as ViewGroup
        val header = list.getChildAt(0) as TextView
        val pager = list.getChildAt(1) as SwipeViewPager
        // Drops the header's first word, leaving the time range, such as "10:00 → …".
        fun shown() = header.text.toString().substringAfter(' ')
        assertTrue(shown(), shown().startsWith("10:00 → "))
        assertEquals(3, pager.adapter!!.count)
        // Moving to the last of the three pages, index 2, must load later connections: more pages,
        // and a header that no longer starts at 10:00.
        pager.currentItem = 2
        waitFor("later parts") { pager.adapter!!.count > 3 && !shown().startsWith("10:00") }
        // The later connection still departs within the 10 o'clock hour.
        assertTrue(shown(), shown().startsWith("10:"))
    }

    @Test
    fun optionsWithoutWalkingSearchAgain() {
        openSearch()
        pickTime(10)
        pick(ViewIds.fromBlock, "Sídlisko Juh")
        pick(ViewIds.toBlock, "Tržnica")
        assertTrue(newResults().any { it.endsWith("\nWalk") })
        val old = results()
        root.findViewById<View>(ViewIds.optionsButton).performClick()
        idle()
        val options = a.getTopFragment()!!.requireView() as ViewGroup
        (options.getChildAt(1) as SeekBar).progress = 0
        click(a, "OK")
        // back on the form the search runs again, now with transfers instead of the walk
        val again = newResults(old)
        assertTrue(again.toString(), again.isNotEmpty() && again.none { it.endsWith("\nWalk") })
        // the options stay when the Journey tab opens again
        click(a, "Tickets")
        click(a, "Journey")
        // A stored value of 0 is checked against the default of 10, which would come back if
        // nothing had been saved.
        assertEquals(0, a.app.database.getPreferenceInt("max_walk_time", 10))
    }
}
