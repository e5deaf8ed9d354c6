/*
 * Shows one route's departures from one station for a selected day, as a list of hour rows that
 * each wrap their minutes, with a table of notes below. Arguments packed by the secondary
 * constructor are read in onCreate, onCreateView and loadTimetable. loadTimetable fetches
 * departures on a background task, and showTimetable then groups them by hour, counts notes and
 * low-floor trips, and derives one shared minute-cell width. The nested adapters read those
 * fragment fields while binding, so the fields must be set before the adapters are notified. The
 * prev and next buttons move selectedDate by one day and reload.
 */
package app.route

import android.os.Bundle
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TableLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ids.ActionIds
import app.ids.Anims
import app.ids.Colors
import app.ids.DimenRes
import app.ids.Layouts
import app.ids.ViewIds
import app.location.ErrorHandlingFragment
import app.model.Route
import app.model.Route.GroupNote
import app.model.Route.TimetableEntry
import app.brivirel.BriviRelMapFragment
import com.miletor.urbi.online.App
import com.miletor.urbi.online.DateFormats
import com.miletor.urbi.online.CustomResources
import com.miletor.urbi.online.MainActivity
import com.miletor.urbi.online.addDays
import com.miletor.urbi.online.createBackgroundTask
import com.miletor.urbi.online.dpToPx
import com.miletor.urbi.online.findChildViewChecked
import com.miletor.urbi.online.findTextView
import com.miletor.urbi.online.isTomorrow
import com.miletor.urbi.online.setInvisible
import com.miletor.urbi.online.setGone
import com.miletor.urbi.online.setVisible
import com.miletor.urbi.online.setVisibleOrInvisible
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.google.android.material.snackbar.Snackbar
import java.util.Calendar
import java.util.Date
import java.util.TreeMap
import org.json.JSONException
import org.json.JSONObject

open class StationTimetableFragment() : ErrorHandlingFragment() {
    override val screenName: String = "StationTimeTable"
    override val fragmentId: String = "StationTimeTable"
    /**
     * Empty when the route has no long name; otherwise holds the translated word for direction.
     */
    var direction: String = ""
    override var screenTitle: String? = ""
    override fun isToolbarHidden(): Boolean = true
    override val titleResId: Int = Anims.screen_enter
    val exitAnimResId: Int = Anims.screen_exit
    /**
     * After the first showTimetable the adapter holds this same hours list, so hours.clear() in
     * loadTimetable also empties what the adapter shows.
     */
    private var hourAdapter = HourAdapter()
    private var hours: MutableList<TimeTableHour> = ArrayList()

    // Group notes of the loaded departures, keyed by their mark
    private var notesMap = TreeMap<String, GroupNote>()
    /**
     * Pixel defaults that loadTimetable replaces with dimension resources whenever a context is
     * available.
     */
    private var noteWidth = 14f.dpToPx()
    private var lowFloorPadding = 22f.dpToPx()
    private var wheelchairPadding = 16f.dpToPx()
    /**
     * One Calendar reused by markNextDeparture to read the current hour and minute.
     */
    private val calendar = Calendar.getInstance()

    private lateinit var route: Route
    private lateinit var progress: View
    private lateinit var table: TableLayout
    private var subTitle: String? = null
    private lateinit var timetableRv: RecyclerView
    private lateinit var timetableNext: ImageButton
    private lateinit var timetablePrev: ImageButton
    private lateinit var timetableText: TextView
    /**
     * Set by showTimetable, so onResume loads only once; date changes reload directly from the
     * picker buttons.
     */
    private var loaded = false
    /**
     * defaultDate keeps the time passed in the arguments, while selectedDate moves with the
     * picker; the next departure is marked only while the two are equal.
     */
    private lateinit var defaultDate: Date
    private lateinit var selectedDate: Date
    private var snackbar: Snackbar? = null
    private var hasLowFloor = false
    /**
     * Width in pixels given to every minute cell, computed in showTimetable from the note and
     * low-floor counts.
     */
    private var timeTableWidth = 0
    private var maxNotesPerMinute = 0
    private var lowFloorTrips = 0
    private var tripCount = 0
    private var allLowFloor = false
    private var currentMinuteOfDay = 0
    /**
     * Minute of day of the next departure, with 0 meaning none has been found yet.
     */
    private var earliestSelectedMinute = 0

    /**
     * Rebuilds the Route from its JSON argument and sets the title and station-map action; a
     * missing arguments bundle, a missing route or bad JSON all end in removeThis.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.logInfo("StationTimetableFragment: onCreate")
        val args = arguments
        if (args != null) {
            subTitle = arguments?.getString("title")
            App.logInfo("StationTimetableFragment: onCreate: subTitle: $subTitle")
            try {
                val r = args.getString("route")
                if (r != null) {
                    App.logInfo("StationTimetableFragment: onCreate: route: $r")
                    route = Route(JSONObject(r))
                    direction = if (route.longName.isNullOrEmpty()) "" else App.getTranslation("direction")
                    screenTitle = subTitle ?: route.longName.orEmpty()
                    // The action looks up the station by the station_id argument in the local
                    // database and opens its map; nothing happens if no station matches.
                    setNavigationAction(ActionIds.station_map) {
                        val stationId = args.getInt("station_id")
                        val station = app.database.stations
                                .firstOrNull { it.stationId == stationId }
                        if (station != null) {
                            startFragment(BriviRelMapFragment(station.json.toString()))
                        }
                    }
                } else
                    removeThis()

                // Both dates start from the same time argument, so the fragment opens in the state
                // where the next departure gets highlighted.
                defaultDate = Date(args.getLong("time"))
                selectedDate = Date(args.getLong("time"))
                App.logInfo("StationTimeTableFragment: selectedDate $selectedDate")
                App.logInfo("StationTimetableFragment: onCreate - done")
            } catch (e: JSONException) {
                App.logInfo("StationTimetableFragment: onCreate - e: $e")
                removeThis()
            }
        } else
            removeThis()
    }

    /**
     * Loads only when the app reports ready and nothing has been loaded yet, so returning to the
     * screen does not fetch again.
     */
    override fun onResume() {
        super.onResume()
        if (isAppReady() && !loaded)
            loadTimetable()
    }

    /**
     * Binds the header views and the hour list, keeping the list invisible until showTimetable
     * makes it visible.
     */
    public override fun onCreateView(li: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        App.logInfo("StationTimetableFragment: onCreateView")
        run {
            val root = CustomResources.Companion.inflateBinding(li, Layouts.fragment_station_timetable, container, false) as ViewGroup
            progress = root.findChildViewChecked(ViewIds.progress)
            table = (root.findChildViewChecked(ViewIds.timetable_table) as TableLayout)
                    .apply { removeAllViewsInLayout() }
            root.findTextView(ViewIds.route_short_name).setText(route.shortName)
            val stop = arguments?.getString("station_name")
            // The station name gets a terminus suffix when it equals the title argument; for
            // example, with both set to the same station name, the suffix is appended in
            // parentheses.
            root.findTextView(ViewIds.station_name).text =
                if (stop != null && stop.isNotEmpty()
                    && stop == subTitle
                )
                "$stop (${App.getTranslation("terminus")})"
            else stop
            val imageButton = root.findViewById<View>(ViewIds.route_icon) as ImageView
            // Falls back to the default route icon when the route type has no entry in typeIcons.
            imageButton.setImageResource(App.typeIcons[route.routeType] ?: ActionIds.route_default)

            timetableRv = root.findChildViewChecked(ViewIds.timetable_rv) as RecyclerView
            timetableRv.apply {
                layoutManager = LinearLayoutManager(getMainActivity())
                adapter = hourAdapter
                setVisibleOrInvisible(false)
            }
            timetablePrev = root.findViewById<View>(ViewIds.timetable_prev) as ImageButton
            timetableNext = root.findViewById<View>(ViewIds.timetable_next) as ImageButton
            timetableText = root.findViewById<View>(ViewIds.timetable_text) as TextView
            // Needs timetablePrev, timetableNext and timetableText, so it must run after they are
            // found.
            initTimeTablePicker()
            return root
        }
    }

    // Marks the departure closest after the current time
    private fun markNextDeparture(departuresByHour: TreeMap<Int, MutableList<TimetableEntry>>) {
        // Takes, across all hours, the smallest entry minutes value after now. For example, at
        // 14:05 the current minute of day is 845; entries at 850 and 872 give 850, and the first
        // entry with 850 in each hour group is selected while all others are cleared.
        earliestSelectedMinute = 0
        calendar.timeInMillis = System.currentTimeMillis()
        currentMinuteOfDay = calendar[Calendar.HOUR_OF_DAY] * 60 + calendar[Calendar.MINUTE]
        for ((_, entries) in departuresByHour) {
            val next = entries.filter { it.minutes > currentMinuteOfDay }
                    .minByOrNull { it.minutes - currentMinuteOfDay }
            if (next != null && (earliestSelectedMinute == 0 || next.minutes < earliestSelectedMinute))
                earliestSelectedMinute = next.minutes
        }
        for ((_, entries) in departuresByHour) {
            entries.forEach { it.isSelected = false }
            entries.firstOrNull { it.minutes == earliestSelectedMinute }?.isSelected = true
        }
    }

    /**
     * Maps 1 to Sunday through 7 to Saturday; any other value gives null.
     */
    private fun getShortDayName(date: Date): String? =
        when (DateFormats.dayOfWeek(date)) {
            1 -> App.getTranslation("timetable_short_day_sunday")
            2 -> App.getTranslation("timetable_short_day_monday")
            3 -> App.getTranslation("timetable_short_day_tuesday")
            4 -> App.getTranslation("timetable_short_day_wednesday")
            5 -> App.getTranslation("timetable_short_day_thursday")
            6 -> App.getTranslation("timetable_short_day_friday")
            7 -> App.getTranslation("timetable_short_day_saturday")
            else -> null
        }

    /**
     * Resets every counter and the notes map before fetching, because showTimetable only adds to
     * them; without this, counts from an earlier day would carry into the width calculation.
     */
    private fun loadTimetable() {
        hasLowFloor = false
        tripCount = 0
        allLowFloor = false
        lowFloorTrips = 0
        maxNotesPerMinute = 0
        notesMap = TreeMap()
        hours.clear()
        hourAdapter.notifyDataSetChanged()
        table.removeAllViews()
        // Cancels a fetch still running from an earlier date change so its result cannot overwrite
        // the new day.
        getPendingJob()?.cancel()
        val args = arguments ?: return
        noteWidth = context?.resources?.getDimensionPixelOffset(DimenRes.timetable_note_width)
                ?: 14f.dpToPx()
        lowFloorPadding = context?.resources?.getDimensionPixelOffset(DimenRes.timetable_minute_width)
                ?: 20f.dpToPx()
        wheelchairPadding = context?.resources?.getDimensionPixelOffset(DimenRes.timetable_lowfloor_padding)
                ?: 16f.dpToPx()
        progress.setVisible()
        timetableRv.setInvisible()
        // Fetches by route id, direction id, selected date and station id off the main thread; the
        // callback clears the pending job before rendering.
        setPendingJob(createBackgroundTask({
            apiClient.getDepartures(route.routeId,
                    args.getInt("dir_id"),
                    selectedDate,
                    args.getInt("station_id"))
        }, threadName = "Get departures") { departures ->
            setPendingJob(null)
            showTimetable(departures as List<TimetableEntry>?)
        })
    }

    /**
     * Today and tomorrow get capitalized translated words; any other date shows its short weekday
     * name and day.month.
     */
    private fun formatTimetableDate(date: Date): String =
        if (DateUtils.isToday(date.time))
            App.getTranslation("today").capitalize()
        else if (isTomorrow(date))
            App.getTranslation("tomorrow").capitalize()
        else
            "${getShortDayName(date)} ${DateFormats.formatDayMonthDot(date)}"

    /**
     * Prev steps back one day, but when that step would land on today it returns to defaultDate
     * instead, restoring the original time and thus the next-departure highlight.
     */
    private fun initTimeTablePicker() {
        timetablePrev.bindClick {
            App.logInfo("StationTimeTableFragment: initTimeTablePickeR: clickPrev")
            val today = DateFormats.startOfDay(Date())
            selectedDate = if (DateFormats.startOfDay(selectedDate).addDays(-1) == today)
                defaultDate
            else
                selectedDate.addDays(-1)
            updateTimeTablePicker()
            loadTimetable()
        }
        timetableNext.bindClick {
            App.logInfo("StationTimeTableFragment: initTimeTablePickeR: clickNext")
            // Next always adds one day; updateTimeTablePicker hides the button once the selected
            // date reaches seven days ahead.
            selectedDate = selectedDate.addDays(1)
            updateTimeTablePicker()
            loadTimetable()
        }
        updateTimeTablePicker()
    }

    /**
     * Renders a loaded result; a null list only hides the progress and shows the list as it
     * stands.
     */
    private fun showTimetable(departures: List<TimetableEntry>?) {
        loaded = true
        departures.isNullOrEmpty()
        if (departures != null) {
            // TreeMap keeps hour groups in ascending order, so rows appear sorted whatever order
            // the departures arrive in.
            val departuresByHour = TreeMap<Int, MutableList<TimetableEntry>>()
            for (departure in departures) {
                departuresByHour.getOrPut(departure.hours) { ArrayList() }.add(departure)
            }
            for ((hour, entries) in departuresByHour) {
                // The label wraps with hour % 24, so for example hour 25 is shown as "01".
                hours.add(TimeTableHour(String.format("%02d", hour % 24), entries))
                for (entry in entries) {
                    var notesCount = 0
                    // notesCount counts only notes with a non-empty mark, while notesMap keeps the
                    // first GroupNote seen for every mark.
                    entry.groupNotes?.forEach { groupNote ->
                        App.logInfo("Max: ${groupNote.mark}")
                        if (groupNote.mark.isNotEmpty())
                            notesCount++
                        if (!notesMap.containsKey(groupNote.mark))
                            notesMap[groupNote.mark] = groupNote
                    }
                    if (notesCount > maxNotesPerMinute)
                        maxNotesPerMinute = notesCount
                    // flag bit 2 marks a low-floor trip
                    if (entry.tripFlags and 2 != 0) {
                        if (!hasLowFloor)
                            hasLowFloor = true
                        lowFloorTrips++
                    }
                    tripCount++
                }
            }
            // The next departure is marked only on the date the screen was opened with.
            if (selectedDate == defaultDate)
                markNextDeparture(departuresByHour)
            App.logInfo("LowFloorCounters: Trips: $tripCount, Wheelchairs: $lowFloorTrips")
            // True only when there is at least one trip and every trip has the low-floor bit; in
            // that case a single footer note replaces the per-minute icons.
            allLowFloor = tripCount > 0 && tripCount == lowFloorTrips
            val lowFloorWidth = if (hasLowFloor && !allLowFloor) wheelchairPadding else 0
            App.logInfo("MaxNotesPerMin: $maxNotesPerMinute")
            // Every minute cell gets room for the largest note count. For example, 2 notes with
            // noteWidth 14, lowFloorPadding 20 and wheelchairPadding 16 on a day with some but not
            // all low-floor trips gives 2 * 14 + 20 + 16 = 64.
            timeTableWidth = maxNotesPerMinute * noteWidth + lowFloorPadding + lowFloorWidth
            App.logInfo("timeTableWidthMinutes: $timeTableWidth")
            if (allLowFloor) {
                // Inflating with the table as root attaches the divider right away.
                layoutInflater.inflate(Layouts.timetable_divider, table)
                val lowFloorNote = layoutInflater.inflate(Layouts.timetable_lowfloor_note, table, false)
                lowFloorNote.findTextView(ViewIds.note_text).text = App.getTranslation("timetable_lowfloor_note")
                table.addView(lowFloorNote)
            }
            val routeNotes = route.notes
            if (!routeNotes.isNullOrEmpty()) {
                layoutInflater.inflate(Layouts.timetable_divider, table)
                for (note in routeNotes) {
                    val row = CustomResources.Companion.inflate2(layoutInflater, Layouts.timetable_note, table) as ViewGroup
                    row.findTextView(ViewIds.note_mark).text = note.char
                    row.findTextView(ViewIds.note_text).text = note.note
                    table.addView(row)
                }
            }
            if (notesMap.isNotEmpty()) {
                layoutInflater.inflate(Layouts.timetable_divider, table)
                // Group notes are sorted by priority, and notes with equal priority by mark.
                val sortedNotes = notesMap.values.sortedWith { first, second ->
                    first.priority.compareTo(second.priority).takeIf { it != 0 }
                            ?: first.mark.compareTo(second.mark)
                }
                for (note in sortedNotes) {
                    val row = CustomResources.Companion.inflate2(layoutInflater, Layouts.timetable_note, table) as ViewGroup
                    row.findTextView(ViewIds.note_mark).text = note.mark
                    row.findTextView(ViewIds.note_text).text = note.note
                    table.addView(row)
                }
            }
            // The counters and timeTableWidth are all set above, before notifying, because minute
            // cells read them while binding.
            hourAdapter.hourItems = hours
            hourAdapter.notifyDataSetChanged()
        }
        progress.setGone()
        timetableRv.setVisible()
    }

    /**
     * Hides prev on today and next on the day seven days ahead, so only dates from today through
     * today plus seven can be reached.
     */
    private fun updateTimeTablePicker() {
        val today = DateFormats.startOfDay(Date())
        val lastDay = DateFormats.startOfDay(Date()).addDays(7)
        val isToday = DateFormats.startOfDay(selectedDate) == today
        val isLastDay = DateFormats.startOfDay(selectedDate) == lastDay
        App.logInfo("TimeTableClick: isToday: $isToday, isLastDay: $isLastDay")
        timetablePrev.setVisibleOrInvisible(!isToday)
        timetableNext.setVisibleOrInvisible(!isLastDay)
        timetableText.text = formatTimetableDate(selectedDate)
    }

    /**
     * One row of the list: a two-digit hour label and that hour's departures in order.
     */
    data class TimeTableHour(val hour: String, val minutes: List<TimetableEntry>)

    private inner class HourAdapter : RecyclerView.Adapter<HourViewHolder>() {
        var hourItems: List<TimeTableHour> = emptyList()

        override fun getItemCount(): Int = hourItems.size

        /**
         * Alternates row colors by position parity; binding is skipped if the activity is gone.
         */
        override fun onBindViewHolder(vh: HourViewHolder, position: Int) {
            val hour = hourItems[position]
            val activity: MainActivity = getMainActivity() ?: return
            vh.bind(hour) {}
            vh.root.setBackgroundColor(
                    ContextCompat.getColor(activity,
                            if (position % 2 == 0) Colors.timetable_row_even else Colors.timetable_row_odd))
        }

        override fun onViewRecycled(vh: HourViewHolder) {
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HourViewHolder {
            return HourViewHolder(CustomResources.Companion.inflate2(layoutInflater, Layouts.item_timetable_hour, parent) as ViewGroup)
        }
    }

    /**
     * Each row lays its minutes out left to right with wrapping, so an hour with many departures
     * takes several lines.
     */
    private inner class HourViewHolder(val root: ViewGroup) : RecyclerView.ViewHolder(root) {
        private val hourView = root.findTextView(ViewIds.hour_text)
        private val minuteList = root.findViewById<RecyclerView>(ViewIds.minutes_rv)
        // Each hour row has its own adapter, so rows never show another row's minutes.
        private val minuteAdapter = MinuteAdapter()
        fun bind(hours: TimeTableHour, onClick: () -> Unit) {
            val activity: MainActivity = getMainActivity() ?: return
            hourView.text = hours.hour
            // Items are set before the adapter is attached, so the inner list renders this hour's
            // departures.
            minuteAdapter.minuteItems = hours.minutes
            minuteList.run {
                layoutManager = FlexboxLayoutManager(activity).apply {
                    flexDirection = FlexDirection.ROW
                    flexWrap = FlexWrap.WRAP
                    justifyContent = JustifyContent.FLEX_START
                    alignItems = AlignItems.FLEX_START
                }
                adapter = minuteAdapter
            }
        }
    }

    private inner class MinuteAdapter : RecyclerView.Adapter<MinuteViewHolder>() {
        var minuteItems: List<TimetableEntry> = emptyList()

        override fun getItemCount(): Int = minuteItems.size

        override fun onBindViewHolder(vh: MinuteViewHolder, position: Int) {
            vh.bind(minuteItems[position]) {}
        }

        override fun onViewRecycled(vh: MinuteViewHolder) {
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MinuteViewHolder {
            return MinuteViewHolder(CustomResources.Companion.inflate2(layoutInflater, Layouts.item_timetable_minute, parent) as ViewGroup)
        }
    }

    private inner class MinuteViewHolder(val root: ViewGroup) : RecyclerView.ViewHolder(root) {
        private val minuteText = root.findTextView(ViewIds.minute_text)
        private val notesText = root.findTextView(ViewIds.minute_notes)
        private val lowFloorIcon = root.findViewById<ImageView>(ViewIds.lowfloor_icon)

        /**
         * Uses the fragment-wide width, low-floor state and selection flag set in showTimetable.
         */
        fun bind(m: TimetableEntry, onClick: () -> Unit) {
            if (getMainActivity() == null) return

            // When there are no notes and no mixed low-floor padding, the width equals
            // lowFloorPadding alone, and half of it is added; for example 20 becomes 30.
            if (timeTableWidth == lowFloorPadding)
                root.layoutParams.width = timeTableWidth + (lowFloorPadding / 2)
            else
                root.layoutParams.width = timeTableWidth
            minuteText.text = String.format("%02d", m.minuteOfHour)
            notesText.text = ""
            // All marks of the entry are joined with no separator, for example "a" and "b" become
            // "ab".
            m.groupNotes?.forEach { groupNote ->
                notesText.append(groupNote.mark)
            }
            // The icon shows only for low-floor trips on days where not every trip is low-floor,
            // since the footer note covers that case.
            lowFloorIcon.setVisibleOrInvisible(
                    m.tripFlags and 2 != 0
                            && !allLowFloor)
            if (m.isSelected)
                root.setBackgroundResource(Colors.timetable_minute_selected)
            else
                root.setBackgroundResource(Colors.timetable_minute_background)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        snackbar?.dismiss()
    }

    companion object {}

    /**
     * Packs the values into arguments under the keys read back in onCreate, onCreateView and
     * loadTimetable; the route travels as its JSON text and is rebuilt in onCreate.
     */
    constructor(route: Route, dirId: Int, time: Long, stopId: Int,
                stationName: String, title: String?) : this() {
        arguments = bundleOf("route" to route.json.toString(),
                "dir_id" to dirId,
                "time" to time,
                "title" to title,
                "station_id" to stopId,
                "station_name" to stationName)
    }
}
