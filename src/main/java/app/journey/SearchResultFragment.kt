/*
 * Builds one scrolling list from the journeys. The header is filled in by updateHeader. Each block
 * gets a SwipeViewPager whose pages are made once and kept in block.pages, so a rebuilt view
 * reuses them and their selection. When a page is chosen, showBlockPage marks its part as
 * selected, calculateZonesFor recomputes the zones and the changed flag, and updateHeader rewrites
 * that journey's header text. The fragment changes the Journey objects it is given: blocks,
 * selection flags, pendingZones and isChanged.
 */
package app.journey

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import app.ids.IdConstants
import app.location.BaseFragment
import app.model.Journey
import com.miletor.urbi.online.App
import com.miletor.urbi.online.CustomResources
import com.miletor.urbi.online.DateFormats
import com.miletor.urbi.online.MainActivity
import com.miletor.urbi.online.createBackgroundTask
import com.miletor.urbi.online.dpToPx
import com.miletor.urbi.online.fragment.SwipeViewPager
import java.util.Date

/**
 * The journeys found by SearchFragment. Each journey shows a header (times, duration, zones; tap
 * opens the detail) and one pager per part: the part, with loading pages at either end that load
 * earlier or later connections of that part (PageSwipeListener).
 */
class SearchResultFragment(
    private val tabIndex: Int,
    private val journeys: List<Journey>,
    private val allowBuy: Boolean
) : BaseFragment() {
    override val fragmentId: String = "SearchResultFragment"

    /**
     * Screen pages grouped by journey position. Each JourneyPartItemScreen adds itself here from
     * its init block, and onDestroyView releases them.
     */
    private val pagesById = HashMap<Int, MutableList<JourneyPartItemScreen>>()
    /**
     * The header of each journey, which updateHeader looks up. A journey missing from the map gets
     * no text.
     */
    private val headers = HashMap<Journey, TextView>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        // Throws if the hosting activity is not a MainActivity.
        val activity = requireActivity() as MainActivity
        val list = LinearLayout(context)
        list.orientation = LinearLayout.VERTICAL
        App.logInfo("SearchResultFragment: tab $tabIndex, journeys ${journeys.size}")
        // With no journeys only this text is shown, because the loop below adds nothing.
        if (journeys.isEmpty()) {
            list.addView(TextView(context).apply { text = App.getTranslation("no_journeys_found") })
        }
        journeys.forEachIndexed { position, journey ->
            val header = TextView(context)
            header.setPadding(24, 24, 24, 8)
            header.setOnClickListener { openDetail(journey) }
            headers[journey] = header
            list.addView(header)
            // Runs only the first time: each part becomes its own block with itself selected.
            // Three parts give three blocks, each holding one part and no pages yet.
            if (journey.blocks.isEmpty()) {
                for (part in journey.parts) {
                    part.isSelected = true
                    journey.blocks.add(Journey.JourneyBlock(false, false, part, mutableListOf(part), mutableListOf<JourneyPartItem>()))
                }
            }
            for (block in journey.blocks) {
                @Suppress("UNCHECKED_CAST")
                var pages = block.pages as MutableList<JourneyPartItem>
                // Throws if no part of the block is selected, so every block needs a selected part
                // here.
                val part = block.parts.first { it.isSelected }
                // Pages already built for this block are reused, which keeps the connection that
                // was swiped to.
                if (pages.isEmpty()) {
                    // The screen page sits between the two loading pages, at index 1.
                    val screen = JourneyPartItemScreen(activity, app, pagesById, position, journey, part) { openDetail(journey) }
                    screen.setSelected(true)
                    // A walk has no other connections to load.
                    pages = if (part.hasNoTrip) mutableListOf(screen) else mutableListOf(
                        JourneyPartLoadingScreen(activity, app, past = true), screen, JourneyPartLoadingScreen(activity, app, future = true)
                    )
                    block.pages = pages
                }
                val pager = CustomResources.Companion.inflate2(inflater, IdConstants.item_journey_part_list, list) as SwipeViewPager
                // Gives each pager its own id, so several pagers in one list do not share one.
                pager.id = View.generateViewId()
                // Every part row is 64 dp high.
                pager.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 64f.dpToPx())
                pager.adapter = JourneyPagerAdapter(pages)
                // Opens on the selected page, or on page 0 when none is selected. For [loading,
                // screen, loading] that is 1.
                pager.currentItem = pages.indexOfFirst { it.isSelected() }.coerceAtLeast(0)
                // The listener receives loadParts to fetch more connections, a header refresh, and
                // the detail opener for taps.
                pager.addOnPageChangeListener(PageSwipeListener(1, pages, part, block, this, pager, ::loadParts, journey,
                    { updateHeader(journey) }, activity, position) { openDetail(journey) })
                list.addView(pager)
            }
            // Fills the header and zones once all of this journey's blocks are set up.
            calculateZonesFor(this, journey)
        }
        return ScrollView(context).apply { addView(list) }
    }

    // The parent disabled its tabs for the search; with the results shown they work again, none
    // selected, and picking one brings the history back.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (parentFragment as? SearchFragment)?.activateTabs(false)
    }

    override fun onDestroyView() {
        // Only screen pages are released; loading pages are never put in pagesById.
        pagesById.values.flatten().forEach { it.onRelease() }
        super.onDestroyView()
    }

    /**
     * Uses the selected part of each block, and skips blocks that have none. Returns without
     * touching the header when there are none at all.
     */
    private fun updateHeader(journey: Journey) {
        val parts = journey.blocks.mapNotNull { b -> b.parts.firstOrNull { it.isSelected } }
        val first = parts.firstOrNull() ?: return
        val last = parts.last()
        // Milliseconds divided by 60000. A run from 08:05 to 08:47 gives 42.
        val minutes = ((last.endTime.time - first.startTime.time) / 60000).toInt()
        // Walks do not count. Walk, bus, walk, tram has two trips, so one transfer; a walk-only
        // journey gives -1, which is shown as 0.
        val transfers = parts.count { !it.hasNoTrip } - 1
        headers[journey]?.text = "${DateFormats.formatTime(first.startTime)} → ${DateFormats.formatTime(last.endTime)}, " +
            "$minutes ${App.getTranslation("min")}, ${App.getTranslation("transfers")}: ${transfers.coerceAtLeast(0)}, " +
            "${App.getTranslation("zones")}: ${journey.pendingZones.joinToString(", ")}"
    }

    /**
     * The detail receives allowBuy and whether the selected parts still match the searched parts.
     */
    private fun openDetail(journey: Journey) {
        (parentFragment as? SearchFragment)?.openJourneyDetail(journey, allowBuy, !journey.isChanged)
    }

    /**
     * Loads connections of one part, later (future) or earlier than time, and gives them in time
     * order; nothing on failure, so the pager is always unlocked again.
     */
    private fun loadParts(future: Boolean, time: Date, fromId: Int, toId: Int, cb: (List<Journey.JourneyPart>, List<*>) -> Unit) {
        // Without an agency the callback is called at once with empty lists.
        val agency = app.currentCity.getFirstAgency() ?: return cb(emptyList(), emptyList<Journey>())
        // Uses the same default of 10 as the options screen.
        val maxWalkTime = app.database.getPreferenceInt("max_walk_time", 10)
        // The first lambda makes the request and the second gets its result.
        setPendingJob(createBackgroundTask({
            // Later connections search from one minute after time; earlier ones up to one minute
            // before. For 10:00 these are 10:01 and 9:59.
            apiClient.searchJourneys(
                agency.typeCode, if (future) Date(time.time + 60000) else null, if (future) null else Date(time.time - 60000),
                listOf(fromId), listOf(toId), maxWalkTime, 0, 2, 2
            )
        }) { result ->
            val found = (result as? List<*>)?.filterIsInstance<Journey>() ?: emptyList()
            // Keeps, from each found journey, the first trip part between the same two stations.
            // It then drops parts not strictly after or before time, keeps one per start time, and
            // sorts them. Starts 10:30, 10:15, 10:15 become 10:15, 10:30. A result that is not a
            // list gives no parts.
            val parts = found.mapNotNull { j -> j.parts.firstOrNull { !it.hasNoTrip && it.startStationId == fromId && it.endStationId == toId } }
                .filter { if (future) it.startTime.after(time) else it.startTime.before(time) }
                .distinctBy { it.startTime }
                .sortedBy { it.startTime }
            // Passes the found journeys as well as the filtered parts.
            cb(parts, found)
        })
    }

    companion object {
        /**
         * Lets companion callers reach a fragment's app and page map.
         */
        fun getApp(f: SearchResultFragment): App = f.app

        fun getPagesById(f: SearchResultFragment): MutableMap<Int, MutableList<JourneyPartItemScreen>> = f.pagesById

        /** The zones of the selected parts become the journey's pending zones; the header follows. */
        fun calculateZonesFor(f: SearchResultFragment, journey: Journey) {
            // Takes the zones of each block's selected part; a null tripZones adds none.
            val selected = journey.blocks.mapNotNull { b -> b.parts.firstOrNull { it.isSelected } }
            journey.pendingZones.clear()
            // Zones [101, 100] and [100, 102] become 100, 101, 102.
            journey.pendingZones.addAll(selected.flatMap { it.tripZones ?: emptyList() }.distinct().sorted())
            // isChanged is true when the selected parts differ from the searched parts, for
            // example after swiping to another connection or when a block has nothing selected.
            journey.isChanged = selected != journey.parts
            f.updateHeader(journey)
        }

        /**
         * Selects the part shown at index (a loading page whose end is already loaded changes
         * nothing) and reports the change through onItemUpdated.
         */
        fun showBlockPage(f: SearchResultFragment, block: Journey.JourneyBlock, logLevel: Int, index: Int, onItemUpdated: (Int) -> Unit) {
            val pages = block.pages.filterIsInstance<JourneyPartItem>()
            // An index out of range, or a loading page, returns without any change.
            val page = pages.getOrNull(index) as? JourneyPartItemScreen ?: return
            pages.forEach { it.setSelected(it === page) }
            // A part is matched by start time and headsign, so two parts that share both are both
            // marked. Elsewhere the first marked part is the one used.
            block.parts.forEach { it.isSelected = it.startTime == page.part.startTime && it.tripHeadsign == page.part.tripHeadsign }
            calculateZonesFor(f, page.journey)
            // logLevel is passed through unchanged.
            onItemUpdated(logLevel)
        }
    }
}
