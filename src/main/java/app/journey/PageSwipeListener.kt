/*
 * Reacts to page selection in a journey block's swipe pager. Landing on a loading page at either
 * end fetches more parts in that direction, while any other page just refreshes zones and shows
 * the block page. Once block.wasSwipedFuture or block.wasSwipedPast is set, that side's loading
 * page no longer starts a load. After a load, the callback rebuilds the page list, merges the
 * fetched parts into block.parts without duplicate start times, and marks at most one part
 * selected to match the selected page. It then swaps in a fresh JourneyPagerAdapter and calls
 * onItemUpdated; paging stays disabled from the loader call until that callback.
 */
package app.journey

import androidx.viewpager.widget.ViewPager
import app.model.Journey
import com.miletor.urbi.online.App
import com.miletor.urbi.online.DateFormats
import com.miletor.urbi.online.MainActivity
import com.miletor.urbi.online.fragment.SwipeViewPager
import java.util.Date

class PageSwipeListener(val logLevel: Int,
                        val pages: MutableList<JourneyPartItem>,
                        val part: Journey.JourneyPart,
                        val block: Journey.JourneyBlock,
                        val fragment: SearchResultFragment,
                        val pager: SwipeViewPager,
                        val loader: (Boolean, Date, Int, Int, (List<Journey.JourneyPart>, List<*>) -> Unit) -> Unit,
                        val journey: Journey,
                        val onItemUpdated: (logLevel: Int) -> Unit,
                        val activity: MainActivity,
                        val position: Int,
                        val onItemClicked: () -> Unit) : ViewPager.OnPageChangeListener {
    override fun onPageScrollStateChanged(state: Int) {}

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    /**
     * Picks one of three cases: a future loading page before any future load, a past loading page
     * before any past load, or any other page, which only refreshes.
     */
    override fun onPageSelected(selectedIndex: Int) {
        // Every log call in this listener runs only when logLevel is 0.
        if (logLevel == 0) App.logInfo("JourneyBlockSwipe: onPageSelected: $selectedIndex")

        // A load replaces block.pages and the adapter; the constructor's list is only the first one.
        @Suppress("UNCHECKED_CAST")
        val pages = block.pages as MutableList<JourneyPartItem>
        // Indexing assumes block.pages is the list the current adapter was built from; both are
        // replaced together after each load.
        var selectedPageItem = pages[selectedIndex]

        if (logLevel == 0) App.logInfo("JourneyBlockSwipe: swiping: selected: ${DateFormats.format(part.startTime)}")
        // The as? cast yields null for item screens, so only a loading page flagged future passes
        // this check.
        if (!block.wasSwipedFuture && (selectedPageItem as? JourneyPartLoadingScreen)?.future == true) {
            if (logLevel == 0) App.logInfo("JourneyBlockSwipe: swiping to the future: selected: ${DateFormats.format(part.startTime)}")
            // When offline, it shows a warning and falls back to the plain refresh, leaving flags
            // and pages unchanged, so selecting the loader page again retries the load.
            if (!SearchResultFragment.getApp(fragment).isNetworkConnected()) {
                SearchResultFragment.getApp(fragment).showToast(App.getTranslation("error_noconnection"))
                SearchResultFragment.calculateZonesFor(fragment, journey)
                SearchResultFragment.showBlockPage(fragment, block, logLevel, selectedIndex, onItemUpdated)
                return
            }
            // Blocks swiping until the callback turns it back on, so the user stays on the loader
            // page while the load runs.
            pager.setPagingEnabled(false)
            // True is the flag this listener passes for future loads. The current part's start
            // time and stations are the anchor, and everything inside the lambda runs when results
            // arrive.
            loader(true, part.startTime, part.startStationId, part.endStationId) { parts, _ ->
                if (logLevel == 0) App.logInfo("JourneyBlockSwipe: future: list returned: " + parts.size)
                for (it in parts) {
                    if (logLevel == 0) App.logInfo("JourneyBlockSwipe: future: list item: ${DateFormats.format(it.startTime)}")
                }

                block.wasSwipedFuture = true

                var newPages = mutableListOf<JourneyPartItem>()

                if (logLevel == 0) App.logInfo("JourneyBlockSwipe: future: wasSwipedPast: ${block.wasSwipedPast}")
                // If the past side was already loaded, the existing item screens are kept and
                // deselected. Otherwise the list starts with a fresh past loading page.
                if (block.wasSwipedPast) {
                    pages.filterIsInstance<JourneyPartItemScreen>().forEach {

                        it.setSelected(isSelected = false)
                        newPages.add(it)
                    }
                } else {
                    newPages.add(JourneyPartLoadingScreen(activity, SearchResultFragment.getApp(fragment), future = false, past = true))

                    // When nothing new arrives, the block's current parts become screens, each
                    // marked selected, and the first of them becomes the selected page below.
                    if (parts.isEmpty()) {
                        block.parts.forEach {
                            val screen = JourneyPartItemScreen(activity, SearchResultFragment.getApp(fragment), SearchResultFragment.getPagesById(fragment), position, journey, it, onClick = onItemClicked)
                            screen.setSelected(isSelected = true)
                            newPages.add(screen)
                        }
                    }
                }

                // foreach new item create page and add
                if (logLevel == 0) App.logInfo("JourneyBlockSwipe: future: createFromList")
                // Fetched parts whose start time is already shown are skipped. With several
                // results, the one at index 1 is selected. Example: with 10:00, 10:15 and 10:30
                // fetched and 10:00 already present, 10:15 is added selected and 10:30 unselected.
                if (parts.isNotEmpty()) {
                    if (parts.size > 1) {
                        parts.forEachIndexed { index, part ->
                            if (newPages.firstOrNull { page -> page is JourneyPartItemScreen && page.part.startTime == part.startTime } == null) {
                                val screen = JourneyPartItemScreen(activity, SearchResultFragment.getApp(fragment), SearchResultFragment.getPagesById(fragment), position, journey, part, onClick = onItemClicked)
                                screen.setSelected(isSelected = index == 1)
                                newPages.add(screen)
                            }
                        }
                    } else {
                        val part = parts.first()
                        if (newPages.firstOrNull { page -> page is JourneyPartItemScreen && page.part.startTime == part.startTime } == null) {
                            val screen = JourneyPartItemScreen(activity, SearchResultFragment.getApp(fragment), SearchResultFragment.getPagesById(fragment), position, journey, part, onClick = onItemClicked)
                            screen.setSelected(isSelected = true)
                            newPages.add(screen)
                        }
                    }
                }

                // distinctBy keeps the first occurrence, so an existing part beats a fetched part
                // with the same start time, and the order stays old parts then new ones.
                var combinedList = mutableListOf<Journey.JourneyPart>()
                combinedList.addAll(block.parts)
                combinedList.addAll(parts)
                var uniqueList = combinedList.distinctBy { it.startTime }
                combinedList.clear()
                combinedList.addAll(uniqueList)

                // Every part's flag is cleared, then only the part matching the first selected
                // screen by start time and headsign is flagged, which keeps block.parts in step
                // with the pages.
                combinedList.forEach { it.isSelected = false }
                val selected = newPages.firstOrNull { it.isSelected() && it is JourneyPartItemScreen } as? JourneyPartItemScreen
                selected?.let {
                    combinedList.firstOrNull { p -> p.startTime == it.part.startTime && p.tripHeadsign == it.part.tripHeadsign }?.let {
                        it.isSelected = true
                    }
                }

                // The list is changed in place, so anything holding block.parts sees the merged
                // contents.
                block.parts.clear()
                block.parts.addAll(combinedList)

                // Later selections index into this list, matching the adapter attached below.
                block.pages = newPages

                if (logLevel == 0) App.logInfo("JourneyBlockSwipe: future: newPages: " + newPages.count())

                newPages.forEachIndexed { index, page ->
                    if (page is JourneyPartItemScreen) {
                        if (logLevel == 0) App.logInfo("JourneyBlockSwipe: future: blockPage: $index, ${page::class.java.name}, time: ${page.time}, isSelected: ${page.isSelected()}")
                    } else {
                        if (logLevel == 0) App.logInfo("JourneyBlockSwipe: future: blockPage: $index, ${page::class.java.name}, isSelected: ${page.isSelected()}")
                    }
                }

                // Loading pages are excluded, so the pager can only be moved onto a real part.
                val selectedPage = newPages.firstOrNull {
                    it.isSelected() && it is JourneyPartItemScreen
                }
                if (selectedPage != null) {
                    if (logLevel == 0) App.logInfo("JourneyBlockSwipe: swiping: selectedPage: ${(selectedPage as JourneyPartItemScreen).time}")
                }

                pager.adapter = null
                pager.adapter = JourneyPagerAdapter(newPages)
                pager.adapter?.notifyDataSetChanged()
                // currentItem is set only after the new adapter is attached, because the index
                // refers to newPages. If no screen is selected, the pager's position is left as
                // is.
                if (selectedPage != null) pager.currentItem = newPages.indexOf(selectedPage)
                // Swiping is turned back on before zones and the caller's update run against the
                // rebuilt block.
                pager.setPagingEnabled(true)
                pager.invalidate()
                SearchResultFragment.calculateZonesFor(fragment, journey)
                onItemUpdated(logLevel)
            }
        } else if (!block.wasSwipedPast && (selectedPageItem as? JourneyPartLoadingScreen)?.past == true) {

            if (logLevel == 0) App.logInfo("JourneyBlockSwipe: swiping to the past")

            if (!SearchResultFragment.getApp(fragment).isNetworkConnected()) {
                SearchResultFragment.getApp(fragment).showToast(App.getTranslation("error_noconnection"))
                SearchResultFragment.calculateZonesFor(fragment, journey)
                SearchResultFragment.showBlockPage(fragment, block, logLevel, selectedIndex, onItemUpdated)
                return
            }

            pager.setPagingEnabled(false)
            // False is the flag this listener passes for past loads, with the same anchor part as
            // the future branch.
            loader(false, part.startTime, part.startStationId, part.endStationId) { parts, _ ->

                if (logLevel == 0) App.logInfo("JourneyBlockSwipe: swiping to the past - list returned: " + parts.size)

                block.wasSwipedPast = true

                var newPages = mutableListOf<JourneyPartItem>()

                // the added new ones
                if (parts.isNotEmpty()) {
                    // Fetched parts come first, and only the last of them is selected. Example:
                    // fetched 9:30 and 9:45 give 9:45 as the selected page.
                    parts.forEachIndexed { index, it ->
                        newPages.add(JourneyPartItemScreen(activity, SearchResultFragment.getApp(fragment), SearchResultFragment.getPagesById(fragment), position, journey, it, onClick = onItemClicked).apply {
                            setSelected(isSelected = index == parts.lastIndex)
                        })
                    }

                    // If the future side was never loaded, the block's first part is re-added
                    // unless a fetched part shares its start time. A future loading page then ends
                    // the list.
                    if (!block.wasSwipedFuture) {
                        block.parts.firstOrNull()?.let { firstPart ->
                            if (newPages.firstOrNull { page -> page is JourneyPartItemScreen && page.part.startTime == firstPart.startTime } == null) {
                                newPages.add(JourneyPartItemScreen(activity, SearchResultFragment.getApp(fragment), SearchResultFragment.getPagesById(fragment), position, journey, firstPart, onClick = onItemClicked).apply {
                                    setSelected(isSelected = false)
                                })
                            }
                        }
                        newPages.add(JourneyPartLoadingScreen(activity, SearchResultFragment.getApp(fragment), future = true, past = false))
                    }
                } else {
                    // With nothing earlier, the block's parts become pages, a future loader
                    // follows if still needed, and the first page is marked selected.
                    if (logLevel == 0) App.logInfo("JourneyBlockSwipe: swiping to the past - list empty - add first")
                    block.parts.forEach {
                        newPages.add(JourneyPartItemScreen(activity, SearchResultFragment.getApp(fragment), SearchResultFragment.getPagesById(fragment), position, journey, it, onClick = onItemClicked))
                    }
                    if (!block.wasSwipedFuture) {
                        newPages.add(JourneyPartLoadingScreen(activity, SearchResultFragment.getApp(fragment), future = true, past = false))
                    }

                    newPages.firstOrNull()?.setSelected(isSelected = true)
                }

                var combinedList = mutableListOf<Journey.JourneyPart>()

                // so after swipe to the past we need to add the future items, but in an unselected state
                if (block.wasSwipedFuture && parts.isNotEmpty()) {
                    pages.filterIsInstance<JourneyPartItemScreen>().forEach {
                        it.setSelected(isSelected = false)
                        newPages.add(it)
                    }
                }

                // Fetched parts are placed first, so for a shared start time distinctBy keeps the
                // fetched part and drops the block's copy.
                combinedList.addAll(parts)
                combinedList.addAll(block.parts)
                var uniqueList = combinedList.distinctBy { it.startTime }
                var uniquePastList = block.parts.distinctBy { it.startTime }
                combinedList.clear()
                combinedList.addAll(uniqueList)

                block.parts.clear()
                block.parts.addAll(uniquePastList)

                block.pages = newPages

                newPages.forEachIndexed { index, page ->
                    if (logLevel == 0) App.logInfo("JourneyBlockSwipe: past: blockPage: $index, ${page::class.java.name}, isSelected: ${page.isSelected()}")
                }

                combinedList.forEachIndexed { index, it ->
                    if (logLevel == 0) App.logInfo("JourneyBlockSwipe: past: updatedParts: $index, ${DateFormats.format(it.startTime)}, isSelected: ${it.isSelected}")
                }

                // The part flags are synced to the first selected screen, the same way as in the
                // future branch.
                combinedList.forEach { it.isSelected = false }
                val selected = newPages.firstOrNull { it.isSelected() && it is JourneyPartItemScreen } as? JourneyPartItemScreen
                selected?.let {
                    combinedList.firstOrNull { p -> p.startTime == it.part.startTime && p.tripHeadsign == it.part.tripHeadsign }?.let {
                        it.isSelected = true
                    }
                }

                block.parts.clear()
                block.parts.addAll(combinedList)

                val selectedPage = newPages.firstOrNull {
                    it.isSelected() && it is JourneyPartItemScreen
                }
                if (selectedPage != null) {
                    if (logLevel == 0) App.logInfo("JourneyBlockSwipe: swiping: selectedPage: ${(selectedPage as JourneyPartItemScreen).time}")
                }

                // index of the selected page
                val newSelected = newPages.indexOfFirst { it.isSelected() }
                if (logLevel == 0) App.logInfo("JourneyBlockSwipe: past: newSelected: $newSelected")

                pager.adapter = null
                pager.adapter = JourneyPagerAdapter(newPages)
                pager.adapter?.notifyDataSetChanged()
                if (newSelected >= 0) pager.currentItem = newSelected
                pager.setPagingEnabled(true)
                pager.invalidate()
                SearchResultFragment.calculateZonesFor(fragment, journey)
                onItemUpdated(logLevel)
            }
        } else {
            SearchResultFragment.calculateZonesFor(fragment, journey)
            SearchResultFragment.showBlockPage(fragment, block, logLevel, selectedIndex, onItemUpdated)
        }
    }
}
