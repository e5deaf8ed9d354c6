/*
 * Shows the departures of one route: it loads the route's directions, then one day's trips for the
 * chosen direction, and lists the stations and times of the trip picked on a seek bar. onCreate
 * rebuilds the Route from the fragment arguments and onCreateView wires up the views. onResume
 * starts loading directions, onDirectionsLoaded fills the spinner and calls loadDepartures, and
 * onDeparturesLoaded selects a trip through selectTimeIndex. The fields directions,
 * selectedDirectionIndex, timetable and departures are shared across these steps, and the adapter
 * reads departures directly. Background requests go through the single pending-job slot, and the
 * fragment redraws route messages whenever the app reports new ones.
 */
package app.route

import app.ids.ActionIds
import app.ids.LayoutIds
import app.ids.PclListener
import app.ids.ViewIds
import app.location.ErrorHandlingFragment
import app.model.Message2
import app.model.Route
import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.SeekBar
import android.widget.Spinner
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.miletor.urbi.online.App
import com.miletor.urbi.online.CustomResources
import com.miletor.urbi.online.createBackgroundTask
import com.miletor.urbi.online.findChildView
import com.miletor.urbi.online.findChildViewChecked
import com.miletor.urbi.online.findTextView
import com.miletor.urbi.online.formatMinutes
import com.miletor.urbi.online.isVisible
import com.miletor.urbi.online.setGone
import com.miletor.urbi.online.setInvisible
import com.miletor.urbi.online.setVisible
import profile.MessagesFragment
import org.json.JSONArray
import org.json.JSONObject
import java.util.Calendar

class RouteDeparturesFragment() : ErrorHandlingFragment(), PclListener
{
    // Assigned in onCreate and used as the context for the direction spinner's ArrayAdapter.
    private lateinit var parentActivity: Activity
    private lateinit var route: Route
    private lateinit var dirChooser : Spinner
    private lateinit var dirSwap : View
    private lateinit var progress : View
    private lateinit var noItems : View
    private lateinit var timeSeek : SeekBar
    private lateinit var tvDepartureTime : TextView
    private lateinit var messagesContainer: ViewGroup
    // Filled once by onDirectionsLoaded; while it is empty, onResume keeps asking for directions.
    private val directions = ArrayList<Route.Direction>()
    private var subtitle = ""
    private var routeKey: String? = null
    private var selectedDirection: Route.Direction? = null
    // Index into directions that mirrors the spinner; the listener compares against it so that
    // reselecting the same position does not reload.
    private var selectedDirectionIndex = 0
    // All trips of the selected direction for the day; seek bar positions are indexes into this
    // list.
    private var timetable = emptyList<Route.Trip>()
    // The station departures of the selected trip, which back the adapter; the list is replaced as
    // a whole, so every change needs notifyDataSetChanged.
    private var departures = emptyList<Route.Trip.StationDeparture>()
    private val adapter = DepartureAdapter()
    private val persistent = true

    // Reads the outer departures list directly, so its count and rows always follow the last
    // assignment in selectTimeIndex.
    private inner class DepartureAdapter : RecyclerView.Adapter<DepartureViewHolder>()
    {
        fun bindDeparture(vh: DepartureViewHolder, position: Int)
        {
            val departure = departures[position]
            // The final row is not clickable; with 5 departures, positions 0 to 3 open a trip and
            // position 4 does not.
            val enabled = position < departures.lastIndex
            vh.bind(departure, enabled) { openTripFromDeparture(departure) }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DepartureViewHolder
        {
            return DepartureViewHolder(CustomResources.Companion.inflate2(layoutInflater, LayoutIds.item_station_departure, parent) as ViewGroup)
        }

        override fun getItemCount(): Int
        {
            return departures.size
        }

        override fun onBindViewHolder(holder: DepartureViewHolder, position: Int)
        {
            bindDeparture(holder, position)
        }
    }

    private class DepartureViewHolder(root: ViewGroup) : RecyclerView.ViewHolder(root)
    {
        private val root : ViewGroup = root
        private val tvStationName : TextView = root.findTextView(ViewIds.station_name)
        private val tvTime : TextView = root.findTextView(ViewIds.station_time)

        fun bind(departure: Route.Trip.StationDeparture, enabled : Boolean, onClick : ()->Unit)
        {
            if (enabled) {
                root.setOnClickListener { onClick() } }
            else {
                root.isClickable = false }
            tvStationName.text = departure.stationName
            // Wraps minute counts past midnight; a departure of 1510 becomes 70 before it is
            // formatted.
            tvTime.text = formatMinutes(departure.departure % (24 * 60))
        }
    }

    // Stores the route as a JSON string in the arguments, which onCreate parses back; the
    // no-argument constructor is what the framework uses when it recreates the fragment.
    constructor(route: Route) : this() {
        this.arguments = bundleOf(
            "route" to route.json.toString())
    }

    private val directionListener = object: AdapterView.OnItemSelectedListener {
        override fun onItemSelected(p0: AdapterView<*>?, p1: View?, position: Int, p3: Long)
        {
            // onDirectionsLoaded sets the index to 0 before calling setSelection(0), so the first
            // selection callback sees no change and does not start a second load.
            if (selectedDirectionIndex != position) {
                selectedDirectionIndex = position
                loadDepartures()
            }
        }

        override fun onNothingSelected(p0: AdapterView<*>?) { }
    }

    // An index past the end, as with an empty timetable, yields an empty list and shows the
    // no-items view; the seek bar and time label are moved to the same index.
    private fun selectTimeIndex(i: Int)
    {
        departures = if (i < timetable.size) timetable[i].departures else emptyList()
        adapter.notifyDataSetChanged()
        val c = adapter.itemCount
        if (c == 0) {
            noItems.setVisible()
        } else {
            noItems.setGone()
        }
        timeSeek.progress = i
        showDepartureTime(i)
    }

    private fun loadDirections()
    {
        // The callback receives the task result cast to a list of directions, and null is passed
        // on as is.
        setPendingJob(createBackgroundTask({
            apiClient.getRouteDirections(route.routeId) },
            threadName = "Get dirs") {
                onDirectionsLoaded(it as List<Route.Direction>?) })
    }

    private fun onDirectionsLoaded(directions: List<Route.Direction>?)
    {
        setPendingJob(null)
        if (directions != null) {
            App.logWarning("RouteDeparturesFragment: directions: " + directions.size)
            // Appends to the list, which onResume only reloads while it is empty.
            this.directions.addAll(directions)
            dirChooser.adapter = ArrayAdapter(parentActivity, android.R.layout.simple_dropdown_item_1line,
                ArrayList(this.directions.map { it.direction }))
            selectedDirectionIndex = 0
            dirChooser.setSelection(0)
            dirSwap.setVisible()
            // loadDepartures reads directions[selectedDirectionIndex], so it must not run on an
            // empty list.
            if (this.directions.isNotEmpty()) {
                loadDepartures()
            }
        }
    }

    // Serializes the current trip's station departures so they can be passed to RouteMapFragment
    // as a string.
    private fun departuresToJson(): JSONArray
    {
        val ja = JSONArray()
        for (d in departures) {
            ja.put(d.json)
        }
        return ja
    }

    private fun loadDepartures()
    {
        // The direction is captured before the task starts, so the result is tied to the direction
        // that was requested even if the spinner changes meanwhile.
        val dir = directions[selectedDirectionIndex]
        progress.setVisible()
        noItems.setGone()
        timeSeek.setInvisible()
        tvDepartureTime.text = null
        // Cancels any running request first, so only one load is outstanding and a stale result
        // cannot overwrite a newer one.
        getPendingJob()?.cancel()
        setPendingJob(createBackgroundTask({
            // The request window starts at today's midnight, with 24 * 60 (1440) passed as its
            // span.
            val now = Calendar.getInstance()
            now.set(Calendar.HOUR_OF_DAY, 0)
            now.set(Calendar.MINUTE, 0)
            val api = this.apiClient
            api.getDeparturesFromTime(route.routeId, dir.directionId, now.time, 24 * 60)
                                },
            threadName = "Get departures") {
                onDeparturesLoaded(dir, it as List<Route.Trip>?)
            })
    }

    private fun onDeparturesLoaded(dir: Route.Direction, timetable: List<Route.Trip>?)
    {
        setPendingJob(null)
        progress.setGone()
        selectedDirection = dir
        if (timetable != null) {
            App.logWarning("RouteDeparturesFragment: getTimetable: " + timetable.size)
            this.timetable = timetable
            // lastIndex maps each seek bar position to one trip; for 12 trips, the range is 0 to
            // 11.
            timeSeek.max = this.timetable.lastIndex
            timeSeek.setVisible()
            val cal = Calendar.getInstance()
            // Minutes since midnight; at 14:35 this is 875.
            val t = cal.get(Calendar.HOUR_OF_DAY) * 60 + cal.get(Calendar.MINUTE)
            // select the first trip that departs at or after the current time
            var i = 0
            var found = false
            for (k in this.timetable) {
                if (k.departure < t) {
                    i++
                } else {
                    found = true
                    break
                }
            }
            // If no trip leaves at or after now, the index falls back to 0 and the first trip of
            // the day is shown. With trips at 360, 420 and 900 and t = 875, i is 2; with t = 950
            // none match, so 0 is used.
            if (!found) i = -1
            selectTimeIndex(i.coerceAtLeast(0))
        }
    }

    private fun openStopTimes()
    {
        // Returns quietly when directions have not loaded or the index is out of range.
        val dir = directions.getOrNull(selectedDirectionIndex) ?: return
        startFragment(RouteMapFragment(route.json.toString(),
            dir.directionId, departuresToJson().toString()))
    }

    private fun onPrevTimeClick(view: View?)
    {
        // The seek bar is visible only once a timetable has loaded, so stepping is ignored while a
        // load is running.
        if (timeSeek.isVisible()) {
            val v = timeSeek.progress
            if (v > 0) {
                selectTimeIndex(v-1)
            }
        }
    }

    private fun onNextTimeClick(view: View?)
    {
        if (timeSeek.isVisible()) {
            val v = timeSeek.progress
            if (v < timetable.lastIndex) {
                selectTimeIndex(v+1)
            }
        }
    }

    private fun onSwapDirectionClick(view: View?)
    {
        if (directions.size > 0) {
            // Moves to the next direction and wraps around; with two directions, position 1 goes
            // to 0, and the selection listener then loads departures.
            dirChooser.setSelection((dirChooser.selectedItemPosition+1) % directions.size)
        }
    }

    private fun showDepartureTime(pos: Int)
    {
        // Guards against the -1 range an empty timetable gives the seek bar.
        if (pos in timetable.indices) {
            val t = timetable[pos]
            tvDepartureTime.text = app.formatDuration(t.departure % (24 * 60), false, false)
        }
    }

    // Rebuilds the message list from scratch on each call and keeps only messages that match this
    // route's id as a string.
    private fun showMessages()
    {
        messagesContainer.setGone()
        messagesContainer.removeAllViews()
        val messages = app.messages ?: return
        val k = route.routeId.toString()
        val ml = messages.messages.filter { it.matchesObject(k) }
        if (ml.isNotEmpty()) {
            messagesContainer.setVisible()
            for (m in ml) {
                val mr = CustomResources.Companion.inflate2(layoutInflater, LayoutIds.item_message, messagesContainer) as ViewGroup
                mr.findTextView(ViewIds.message_title).setText(m.title)
                mr.findTextView(ViewIds.message_perex).setText(m.perex)
                mr.findChildView(ViewIds.message_close).setOnClickListener {
                    onMessageDismiss(mr)
                }
                mr.setOnClickListener { onMessageClick(m) }
                // Inserting at index 0 puts each later message above the earlier ones.
                messagesContainer.addView(mr, 0)
            }
        }
    }

    // Removes only the view; the message comes back the next time showMessages rebuilds the list.
    private fun onMessageDismiss(mr: ViewGroup)
    {
        messagesContainer.removeView(mr)
        if (messagesContainer.childCount == 0) {
            messagesContainer.setGone()
        }
    }

    private fun onMessageClick(msg: Message2)
    {
        startFragment(MessagesFragment.MessageDetailFragment(msg))
    }

    // Builds today's date with the departure time, keeping the current seconds. A departure of
    // 1510 sets hour 25 and minute 10, which the default lenient Calendar rolls over to 01:10 the
    // next day.
    private fun openTripFromDeparture(dep: Route.Trip.StationDeparture)
    {
        val dir = selectedDirection ?: return
        val cal = Calendar.getInstance()
        cal.set(Calendar.HOUR_OF_DAY, dep.departure / 60)
        cal.set(Calendar.MINUTE, dep.departure % 60)
        startFragment(StationTimetableFragment(route, dir.directionId,
            cal.timeInMillis, dep.stationId, dep.stationName, selectedDirection?.direction))
    }

    override fun onCreateView(li: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
    {
        val rootView = CustomResources.Companion.inflateBinding(li, LayoutIds.fragment_route_departures, container, false) as ViewGroup

        dirChooser = rootView.findChildViewChecked(ViewIds.dir_chooser) as Spinner
        dirChooser.onItemSelectedListener = directionListener

        dirSwap = rootView.findChildViewChecked(ViewIds.dir_swap)
        // Stays hidden until onDirectionsLoaded has filled the spinner.
        dirSwap.setGone()
        dirSwap.setOnClickListener { onSwapDirectionClick(it) }

        val lv = rootView.findChildViewChecked(ViewIds.departures_list) as RecyclerView
        lv.layoutManager = LinearLayoutManager(activity)
        lv.addDivider()
        lv.adapter = adapter

        noItems = rootView.findChildViewChecked(ViewIds.no_items)
        noItems.setGone()

        progress = rootView.findChildViewChecked(ViewIds.progress)

        tvDepartureTime = rootView.findTextView(ViewIds.tv_departure_time)
        tvDepartureTime.text = null

        timeSeek = rootView.findChildViewChecked(ViewIds.time_seek) as SeekBar
        timeSeek.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(p0: SeekBar?, i: Int, real: Boolean)
            {
                // While dragging, only the time label follows the thumb; the list is rebound once,
                // in onStopTrackingTouch.
                if (real) showDepartureTime(i)
            }

            override fun onStartTrackingTouch(p0: SeekBar?)
            {
            }

            override fun onStopTrackingTouch(p0: SeekBar?)
            {
                selectTimeIndex(timeSeek.progress)
            }
        })
        // Invisible until onDeparturesLoaded has set its range.
        timeSeek.setInvisible()

        rootView.findChildView(ViewIds.prev_time).setOnClickListener{ onPrevTimeClick(it) }
        rootView.findChildView(ViewIds.next_time).setOnClickListener{ onNextTimeClick(it) }

        messagesContainer = rootView.findChildViewChecked(ViewIds.messages_container) as ViewGroup
        showMessages()

        // Registered here and removed in onDestroyView, so message updates only reach a fragment
        // whose views exist.
        app.messageListeners.add(this)

        return rootView
    }

    override fun onDestroyView()
    {
        super.onDestroyView()
        app.messageListeners.remove(this)
    }

    override val screenTitle : String?
        get() = routeKey

    override val screenName : String
        get() = subtitle

    override fun onResume()
    {
        super.onResume()
        // Loads only while no directions are held, so coming back to the screen does not refetch;
        // if the app is not ready, nothing loads.
        if (isAppReady() && directions.isEmpty()) {
            loadDirections()
        }
    }

    override fun onMessagesError()
    {
    }

    override val fragmentId : String
        get() = fragmentTag2

    fun setSubtitle(subtitle: String)
    {
        this.subtitle = subtitle
    }

    fun setRouteKey(routeKey: String?)
    {
        this.routeKey = routeKey
    }

    // Always true, because persistent is a constant.
    override fun isToolbarHidden(): Boolean = persistent

    override fun onMessagesUpdated()
    {
        showMessages()
    }

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        // Without an activity the method returns before it reads the arguments or sets the
        // navigation action.
        parentActivity = activity ?: return
        val b = arguments
        val k = b?.getString("route")
        if (k != null) {
            route = Route(JSONObject(k))
            setSubtitle(App.getTranslation("route") + " " + route.shortName)
            setRouteKey(route.longName)
        } else {
            // A missing route argument removes the fragment instead of showing it.
            removeThis()
        }
        // The stop-times action opens the map with the current direction and the selected trip's
        // departures.
        setNavigationAction(ActionIds.stop_times) { openStopTimes() }
    }

    // Returned by fragmentId.
    private val fragmentTag2 = "RouteDepartures"
}
