/*
 * Drives a RecyclerView of zones that can be searched by text. Rows come from the caller-supplied
 * mutable list rather than from ListAdapter's own list, and getItemCount reports that list's size.
 * The filter matches the query against the normalized zone name plus description and ranks matches
 * by how many leading characters the name shares with the query. On the main thread it then copies
 * the matched zones into list, refreshes the view and reports them through onFilterDone. A
 * one-permit semaphore guards filteredResults between the background filtering pass and the
 * publish step.
 */
package app.zonepicker

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.ListAdapter
import app.ids.IdConstants
import com.miletor.urbi.online.App
import com.miletor.urbi.online.CustomResources
import com.miletor.urbi.online.normalizeAddress
import java.util.Locale
import java.util.concurrent.Semaphore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ZoneListAdapter(
    private val ctx: Context,
    private val inflater: LayoutInflater,
    zoneList: List<ZoneListItem>,
    private val list: MutableList<ZoneListItem>,
    private val onZoneChecked: (ZoneListItem) -> Unit,
    private val onAllZonesChecked: (Boolean) -> Unit,
    private val onFilterDone: (List<ZoneListItem>) -> Unit
) : ListAdapter<ZoneListItem, ZoneItemViewHolder>(ZoneAdapterBase()), Filterable {

    private val allZones = zoneList

    /**
     * The filter scans this full copy of zoneList rather than list, so each search runs over every
     * zone and not just the previous results.
     */
    var sortedZones = zoneList.toMutableList()
        private set

    /**
     * One list reused across filter runs; its reference, not a copy, is handed out as
     * FilterResults.values.
     */
    val filteredResults = mutableListOf<ZoneFilterable>()

    /**
     * One permit, so clearing and filling in performFiltering cannot overlap the copy made in
     * publishResults.
     */
    val lock = Semaphore(1)

    /**
     * prefixLength counts the leading characters the lowercased zone name shares with the
     * lowercased query; it is 0 when no query is given.
     */
    data class ZoneFilterable(val zone: ZoneListItem, val prefixLength: Int)

    fun setAllZonesChecked(checked: Boolean) {

        onAllZonesChecked.invoke(checked)

    }

    override fun onBindViewHolder(vh: ZoneItemViewHolder, position: Int) {

        // Reads from list rather than getItem, matching getItemCount.
        val zone = list[position]

        App.logInfo("ZoneListAdapter: onBindView: ${list.size}")

        vh.bind(zone, onZoneChecked)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ZoneItemViewHolder {

        val itemBinding = CustomResources.Companion.inflate2(inflater, IdConstants.zoneListItem, null) as ViewGroup

        return ZoneItemViewHolder(itemBinding)

    }

    fun replaceZones(zones: List<ZoneListItem>) {

        list.clear()

        list.addAll(zones)

        notifyDataSetChanged()

    }



    override fun getItemCount(): Int {

        return list.size

    }

    private val filter = object : Filter() {

            private fun matchZones(charSequence: CharSequence) {

                sortedZones.forEach { zone ->

                    val lowerCaseZoneName = zone.zone.zoneName.lowercase(Locale.getDefault())

                    // Name and description are normalized separately and joined with no separator,
                    // so a query that runs from the end of the name into the start of the
                    // description can also match.
                    var tempZoneName = lowerCaseZoneName.normalizeAddress()

                    zone.zone.zoneDescription

                        ?.lowercase(Locale.getDefault())
                        ?.let {
                            tempZoneName += it.normalizeAddress()
                        }

                    val lowerCaseQuery = charSequence.toString().lowercase(Locale.getDefault())

                    val normalizedCaseQuery = lowerCaseQuery.normalizeAddress()

                    App.logInfo("TicketZonePicker filter zone name non-accent: $tempZoneName")

                    if (tempZoneName.contains(normalizedCaseQuery)) {

                        // Ranking uses the lowercased but unnormalized strings: for name
                        // "central", query "cen" gives 3, while query "tral" matches via contains
                        // but gives 0.
                        val commonPrefix = lowerCaseZoneName.commonPrefixWith(lowerCaseQuery)

                        filteredResults.add(ZoneFilterable(zone, commonPrefix.length))

                    }
                }
            }

            // With no query, every zone is listed in natural String order of zoneName, which is
            // case-sensitive, each with prefixLength 0.
            private fun showAllZonesAsResult() {

                val tempItemsSorted = sortedZones
                    .sortedWith(ZoneNameComparator())

                App.logInfo("ZoneListAdapter: showAllZonesAsResult: tempItemsSorted: ${tempItemsSorted.size}")

                for (tempItemSorted in tempItemsSorted) {

                    App.logInfo("ZoneListAdapter: showAllZonesAsResult: tempItemSorted: ${tempItemSorted.zone.zoneName}")

                    filteredResults.add(ZoneFilterable(tempItemSorted, 0))

                }

            }

            override fun performFiltering(charSequence: CharSequence?): FilterResults {

                val filterResults: FilterResults

                App.logInfo("ZoneListAdapter: performFiltering: constraint: ${charSequence ?: "null"}")

                // Both null and an empty query take the list-everything branch.
                if (!charSequence.isNullOrEmpty()) {

                    lock.acquire()

                    filteredResults.clear()

                    matchZones(charSequence)

                    // The comparator sorts by descending prefix length, and sortWith is stable, so
                    // matches with equal prefixes keep their sortedZones order.
                    filteredResults.sortWith(PrefixLengthComparator())

                    filterResults = FilterResults()

                    filterResults.values = filteredResults

                    filterResults.count = filteredResults.size

                    lock.release()

                } else {

                    lock.acquire()

                    filteredResults.clear()

                    showAllZonesAsResult()

                    filterResults = FilterResults()

                    filterResults.values = filteredResults

                    filterResults.count = filteredResults.size

                    lock.release()

                }

                return filterResults

            }

            override fun publishResults(charSequence: CharSequence?, filterResults: FilterResults) {

                // With zero results nothing is published, so the list keeps showing the previous
                // results instead of emptying.
                if (filterResults.count > 0) {

                    // The as? cast yields null for any other value type; the copy below is then
                    // empty, and the list is cleared.
                    val tempFilteredResults = filterResults.values as? List<ZoneFilterable>

                    GlobalScope.launch(Dispatchers.Main) {

                        val deferred = async {

                            withContext(Dispatchers.IO) {

                                val tempItems = mutableListOf<ZoneListItem>()

                                // Copying under the lock keeps a later performFiltering from
                                // clearing filteredResults halfway through the copy.
                                lock.acquire()
                                tempFilteredResults?.forEach {
                                    tempItems.add(it.zone)
                                }
                                lock.release()

                                return@withContext tempItems

                            }

                        }

                        // await resumes on the main dispatcher, so the list is changed and the
                        // view notified on the main thread.
                        val sortedItems = deferred.await().toMutableList()

                        list.clear()
                        list.addAll(sortedItems)
                        notifyDataSetChanged()

                        onFilterDone.invoke(sortedItems)

                    }

                }

            }

    }

    init {
        sortedZones = zoneList.toMutableList()
    }

    override fun getFilter(): Filter {

        return filter

    }

    class ZoneNameComparator : Comparator<ZoneListItem> {

        override fun compare(o1: ZoneListItem, o2: ZoneListItem): Int {

            return compareValues(o1.zone.zoneName, o2.zone.zoneName)

        }

    }
    class PrefixLengthComparator : Comparator<ZoneFilterable> {
        override fun compare(o1: ZoneFilterable, o2: ZoneFilterable): Int {
            // Passing o2 before o1 orders descending: prefix lengths 3 and 0 put the 3 first.
            return compareValues(o2.prefixLength, o1.prefixLength)
        }
    }

}
