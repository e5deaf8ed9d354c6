/*
 * Shows the upcoming departures for one station picked by the user and keeps them refreshed. Soon
 * after creation the station picker opens; its result is stored in stationLocation, shown in
 * locationBlock, and triggers loadTimetable, which fetches trips in the background and passes them
 * through handleNewTimetable to showRoutes. showRoutes stamps each trip against the current minute
 * of day kept in nowMinutes, then filters and sorts the trips and hands them to RouteAdapter.
 * RouteViewHolder reads that same nowMinutes to choose between a blinking live bar and a time
 * text. A coroutine loop repeats loadTimetable every 15 seconds, and lifecycle callbacks cancel it
 * or start it again.
 */
package app.brivirel

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ids.ActionIds
import app.ids.IdConstants
import app.ids.ViewIds
import app.location.BaseFragment
import app.location.ErrorHandlingFragment
import app.location.LocationPickerFragment
import app.location.LocationSelector
import app.location.StationLocation
import app.model.CurrentTrips
import app.model.Network2
import app.model.Station
import app.tripdetail.TripDetailFragment
import com.miletor.urbi.online.App
import com.miletor.urbi.online.CustomResources
import com.miletor.urbi.online.createBackgroundTask
import com.miletor.urbi.online.findChildViewChecked
import com.miletor.urbi.online.findTextView
import com.miletor.urbi.online.formatMinutes
import com.miletor.urbi.online.minutesDifference
import com.miletor.urbi.online.offsetToDate
import com.miletor.urbi.online.postDelayedAction
import com.miletor.urbi.online.postDelayedRunnable
import com.miletor.urbi.online.setGone
import com.miletor.urbi.online.setVisible
import com.miletor.urbi.online.setVisibleOrGone
import com.miletor.urbi.online.setVisibleOrInvisible
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import java.util.Calendar
import java.util.Date

class BriviRelFragment : ErrorHandlingFragment() {

    private lateinit var progressView: View
    private lateinit var routeList: RecyclerView
    private val routeAdapter = RouteAdapter()
    /**
     * The chosen station. It is null until the picker returns, and loadTimetable, the map action
     * and row taps do nothing while it is null.
     */
    private var stationLocation: StationLocation? = null
    private lateinit var locationBlock:LocationSelector
    /**
     * Handle of the refresh coroutine, kept so that a new loop can cancel the old one and
     * lifecycle callbacks can stop it.
     */
    private var updateJob: Job? = null

    /**
     * Re-posts itself every 15000 ms through postDelayedRunnable and loads the timetable on each
     * run where isAppReady holds.
     */
    private val updater = object : Runnable {
        override fun run() {
            if (isAppReady()) {
                loadTimetable()
            }
            postDelayedRunnable(15000, this)
        }
    }
    /**
     * Time of the request whose result was last shown. Only a non-null response updates it.
     */
    private var lastAskTime: Date? = null
    /**
     * Minute of the day at the last showRoutes call; for example, 14:05 gives 14 * 60 + 5 = 845.
     * The view holders compare trips against this value, not against the clock at bind time.
     */
    private var nowMinutes: Int = 0

    companion object {

    }

    override val screenName: String
        get() = "BriviRel"

    override val fragmentId: String
        get() = "BriviRel"

    private val stationName = App.getTranslation("station")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The picker is deferred by 200 ms because its callback touches parentView and
        // locationBlock, which exist only once onCreateView has run. Passing true here gives the
        // picker !true = false as its fourth argument, unlike the user-triggered calls.
        postDelayedAction(200) { loadStations(true) }
        // The map action does nothing until a station has been chosen, and it passes the station
        // on as its JSON text.
        setNavigationAction(ActionIds.mapIcon, {
            val location = stationLocation
            if (location != null) {
                startFragment(BriviRelMapFragment(location.station.json.toString()))
            }
        })
    }


    override val screenTitle: String
        get() = stationName

    override fun onPause() {
        super.onPause()

        // Stops the refresh loop while paused. onResume or onShowAgain starts a new one.
        updateJob?.cancel()
    }

    override fun onResume() {
        super.onResume()
        // Skips the restart when a loop is already running, so resuming does not reset the 15
        // second cadence.
        if (updateJob?.isActive != true) startUpdates()
    }

    override fun onShowAgain() {
        super.onShowAgain()
        // Always restarts the loop; launchUpdateLoop cancels any previous job first, so this
        // cannot leave two loops running.
        startUpdates()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // The loop writes to progressView and the list, so it must not outlive the views created
        // in onCreateView.
        updateJob?.cancel()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val root = CustomResources.Companion.inflateBinding(inflater, IdConstants.fragmentBriviRel, container, false) as ViewGroup
        parentView = root.rootView
        // The screen stays hidden until a station is picked; the picker result in loadStations
        // shows it again.
        setParentVisible(false)

        routeList = root.findChildViewChecked(ViewIds.routeList) as RecyclerView

        routeList.setLayoutManager(LinearLayoutManager(requireContext()))

        routeList.addDivider()

        routeList.setAdapter(routeAdapter)

        progressView = root.findChildViewChecked(ViewIds.progress)
        progressView.setGone()

        val locationView =
            root.findChildViewChecked(ViewIds.locationBlock) as ViewGroup
        locationBlock = LocationSelector(
            locationView,
            App.getTranslation("stations"),
            App.getTranslation("station_name"),
            ActionIds.stationIcon,
            null
        )

        locationBlock.setEditTextClick { loadStations(false) }
        locationBlock.hintView.setText(null)
        // Clearing the field also reopens the picker, rather than leaving the screen without a
        // station.
        locationBlock.setClearAction({
            locationBlock.clearEdit()
            loadStations(false)
        })
        locationBlock.titleView?.setText(App.getTranslation("stations"))

        routeList.requestFocus()

        startUpdates()
        return root
    }

    private lateinit var parentView:View;

    /**
     * Uses invisible rather than gone, so the layout keeps its size while hidden.
     */
    private fun setParentVisible(visible:Boolean){
        parentView.setVisibleOrInvisible(visible)
    }

    private fun startUpdates() {
        App.logInfo("GetRoutesUpdate: Init Updater")
        launchUpdateLoop()
    }
    private fun launchUpdateLoop() {

        // Refreshes the timetable every 15 seconds while the job is active.
        updateJob?.cancel()
        updateJob = launch {
            while (isActive) {
                App.logInfo("GetRoutesUpdate: isActive")
                if(isAppReady()) loadTimetable()
                delay(15000L)
            }
        }
    }

    /**
     * Opens LocationPickerFragment for the current station's city, or for app.currentCity when
     * none is chosen yet. The result is cast to StationLocation, so any other value, null
     * included, throws.
     */
    private fun loadStations(timeoutAdded: Boolean) {
        setParentVisible(false)
        val city: Network2 = stationLocation?.city?:app.currentCity

        startFragmentForResult(
            LocationPickerFragment(city, null, App.getTranslation("stations"), !timeoutAdded, App.getTranslation("stations")),
            object : BaseFragment.ResultCallback() {
                override fun onResult(result: Any?) {
                    result as StationLocation
                    setParentVisible(true)
                    stationLocation = result
                    locationBlock.setStationLocation(
                        result
                    )
                    if(isAppReady()) loadTimetable()
                }
            }
        )
    }

    private fun loadTimetable() {
        App.logInfo("GetRoutesUpdate")
        // Any request still pending is cancelled first, so only the newest request stays pending.
        getPendingJob()?.cancel()
        val station = stationLocation?.station
        // With no station chosen, nothing is requested and the progress view stays as it was.
        if (station != null) {
            progressView.setVisible()

            // The same timestamp goes into the request and into handleNewTimetable, which records
            // it in lastAskTime.
            val thenAskTime = Date()
            setPendingJob(createBackgroundTask(
                { apiClient.getTimeTable(station.stationId, thenAskTime, 8) },
                threadName = "Get timetable"
            ) { currentTrips -> handleNewTimetable(thenAskTime, station, currentTrips as CurrentTrips?) })
        }
    }

    private fun handleNewTimetable(thenAskTime: Date, station: Station, timetable: CurrentTrips?) {
        // The request has finished, so the pending slot is cleared and progress is hidden before
        // the null check. A null timetable keeps the previously shown list.
        setPendingJob(null)
        progressView.setGone()
        if (timetable == null) {
            App.logWarning("No timetable received")
            return
        }

        lastAskTime = thenAskTime
        var sortedItem: MutableList<CurrentTrips.UpcomingTrip> = ArrayList()
        // Trips whose tripHeadsign equals the station's searchKey are dropped, and all others keep
        // their order.
        for (t in timetable.trips) {
            if (t.tripHeadsign != station.searchKey) {
                sortedItem.add(t)
            }
        }
        App.logInfo("BriviRelFragment: sortedItem: initSize: " + sortedItem.size)
        showRoutes(sortedItem)
    }

    private var nowSeconds: Int = 0
    private val calendar  = Calendar.getInstance()

    private fun showRoutes(data: List<CurrentTrips.UpcomingTrip>) {
        // Reads the clock once per refresh. For example, 14:05:30 gives nowMinutes 845 and
        // nowSeconds 14 * 3600 + 5 * 60 + 30 = 50730.
        calendar.setTimeInMillis(System.currentTimeMillis())
        nowMinutes = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE)
        nowSeconds = calendar.get(Calendar.HOUR_OF_DAY) * 3600 + calendar.get(Calendar.MINUTE) * 60 + calendar.get(Calendar.SECOND)
        // Each trip gets its delay and date from minutesDifference and offsetToDate against
        // nowMinutes. It is flagged when its tripDelay is negative.
        for (t in data) {
            t.setDelay(nowMinutes.minutesDifference(t))
            t.setDate(offsetToDate(nowMinutes, t))
            t.setFlagged (t.tripDelay < 0 )
        }
        
        // Keeps the trips whose difference from nowMinutes is zero or more and sorts them by delay
        // through RouteComparator.
        val sortedItem = data.filter {
            nowMinutes.minutesDifference(it) >= 0
        }.sortedWith(RouteComparator())

        for (i in sortedItem.indices) {
            val t = sortedItem[i]
            App.logInfo("BriviRelFragment: filteredItem: " + i + ". " + t.tripHeadsign + " " + t.departure + "min.")
        }
        App.logInfo("BriviRelFragment: sortedItem: postSize: " + sortedItem.size)
        // The whole list is replaced, so notifyDataSetChanged rebinds every visible row against
        // the new nowMinutes.
        routeAdapter.setRoutes(sortedItem)
        routeAdapter.notifyDataSetChanged()
        App.logInfo("BriviRelFragment: sortedItem: ------------------------------")
    }

    private inner class RouteAdapter : RecyclerView.Adapter<RouteViewHolder>() {
        /**
         * Replaced as a whole by setRoutes; the adapter never changes the list itself.
         */
        private var routes: List<CurrentTrips.UpcomingTrip> = listOf()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RouteViewHolder {
            return RouteViewHolder(
                CustomResources.Companion.inflate2(
                    layoutInflater,
                    IdConstants.itemStationRoute,
                    parent
                ) as ViewGroup
            )
        }

        override fun onBindViewHolder(holder: RouteViewHolder, position: Int) {
            bindRoute(holder, position)
        }

        override fun onViewRecycled(holder: RouteViewHolder) {
            recycleRoute(holder)
        }
        fun bindRoute(holder: RouteViewHolder, position: Int) {
            val t = routes[position]
            // The click handler captures this trip, so a tap opens the trip that was bound at that
            // moment.
            holder.bind(t) { openRouteDetails(t) }
        }

        fun recycleRoute(holder: RouteViewHolder){

        }

        fun setRoutes(routes: List<CurrentTrips.UpcomingTrip>) {
            this.routes = routes
        }

        override fun getItemCount() : Int {
            return routes.size
        }
    }

    private fun openRouteDetails(t: CurrentTrips.UpcomingTrip) {
        val trip = t.toTrip()
        // With no station chosen, the tap is ignored.
        val stationItem = stationLocation ?: return
        // The refresh loop is stopped before leaving, so no timetable requests run behind the
        // detail screen. City, station and trip are passed on as JSON text.
        if (updateJob != null) updateJob!!.cancel()
        startFragment(
            TripDetailFragment(
                trip.tripId,
                stationItem.city.json.toString(),
                stationItem.station.json.toString(),
                t.json.toString()
            )
        )
    }

    /**
     * Binds one departure row: route name and colour, accessibility icon, platform, destination
     * and type icon, plus either a time text or a live bar with two blinking icons.
     */
    private inner class RouteViewHolder(private val rowRoot: ViewGroup) :
        RecyclerView.ViewHolder(rowRoot) {
        private val titleView: TextView = rowRoot.findTextView(ViewIds.routeName)
        private val routeTypeIcon: ImageView = rowRoot.findChildViewChecked(ViewIds.routeTypeIcon) as ImageView
        private val accessibleIcon: ImageView = rowRoot.findChildViewChecked(ViewIds.accessibleIcon) as ImageView
        private val destinationView: TextView = rowRoot.findTextView(ViewIds.destination)
        private val timeView: TextView = rowRoot.findTextView(ViewIds.time)
        private val platformView: TextView = rowRoot.findTextView(ViewIds.platform)

        private val blinkIconA: ImageView = rowRoot.findChildViewChecked(ViewIds.blinkIconA) as ImageView
        private val blinkIconB: ImageView = rowRoot.findChildViewChecked(ViewIds.blinkIconB) as ImageView
        private val liveBar: RelativeLayout = rowRoot.findChildViewChecked(ViewIds.liveBar) as RelativeLayout
        /**
         * The blink animators are kept so that a rebind of this recycled row can cancel them
         * before starting new ones.
         */
        private var blinkAnimA: ObjectAnimator? = null
        private var blinkAnimB: ObjectAnimator? = null
        fun bind(t: CurrentTrips.UpcomingTrip, action: () -> Unit) {
            val mainActivity = this@BriviRelFragment.getMainActivity()
            // Without a main activity, the row is left as it was, including its old click
            // listener.
            if (mainActivity == null) return

            rowRoot.setOnClickListener { view: View? -> action() }
            titleView.setText(t.routeShortName)
            titleView.setTextColor(mainActivity.getTabColor(t.routeType))
            // The bit with value 2 in tripFlags shows the accessibility icon; for example, flags 6
            // show it and flags 4 hide it.
            accessibleIcon.setVisibleOrGone((t.tripFlags and 2) != 0)
            platformView.setText(if (t.stopCode != null) t.stopCode else "-")
            val plusMinusDayMins = nowMinutes.minutesDifference(t)
            App.logInfo("InAdvance " + t.isFlagged)
            // A difference of zero or below selects the live bar, while a later departure shows a
            // text time.
            if (plusMinusDayMins <= 0) {
                timeView.setGone()
                liveBar.setVisible()

                // A tripDelay of Int.MAX_VALUE selects the blinkEstimated background for both
                // icons; in the other branch it puts a tilde before the time.
                if (t.tripDelay == Int.MAX_VALUE) {
                    blinkIconA.setBackgroundResource(ActionIds.blinkEstimated)
                    blinkIconB.setBackgroundResource(ActionIds.blinkEstimated)
                } else {
                    blinkIconA.setBackgroundResource(ActionIds.blinkLive)
                    blinkIconB.setBackgroundResource(ActionIds.blinkLive)
                }
                // Cancelling the previous animators matters because the holder is reused; without
                // it, the old animators would keep changing the alpha of these same icons.
                blinkAnimB?.cancel()
                blinkAnimA?.cancel()
                // Both icons fade from alpha 1 to 0 over 900 ms and back again, repeating without
                // end.
                val a1 = ObjectAnimator.ofFloat(blinkIconB, View.ALPHA, 1f, 0f)
                a1.setDuration(900)
                a1.setRepeatMode(ValueAnimator.REVERSE)
                a1.setRepeatCount(Animation.INFINITE)
                val a2 = ObjectAnimator.ofFloat(blinkIconA, View.ALPHA, 1f, 0f)
                a2.setDuration(900)
                a2.setRepeatMode(ValueAnimator.REVERSE)
                a2.setRepeatCount(Animation.INFINITE)
                blinkAnimB = a1
                blinkAnimA = a2
                if (!a1.isRunning || !a2.isRunning) {
                    // Icon A starts now and icon B starts 900 ms later, so the two fade in
                    // opposite phase. The delayed start checks that blinkAnimB is still a1, so a
                    // rebind within those 900 ms does not start a stale animator.
                    a2.start()
                    postDelayedAction(900) { if (blinkAnimB === a1) a1.start() }
                }
            } else {
                blinkAnimB?.cancel()
                blinkAnimA?.cancel()
                // Nulling the fields also makes any delayed start that is still pending skip its
                // animator.
                blinkAnimB = null
                blinkAnimA = null
                if (blinkIconB.getAnimation() != null) blinkIconB.getAnimation()!!
                    .cancel()
                if (blinkIconA.getAnimation() != null) blinkIconA.getAnimation()!!
                    .cancel()
                timeView.setVisible()
                liveBar.setGone()

                App.logInfo("BriviRelFragment: rv: inMins: " + plusMinusDayMins)
                // For example, a difference of 1 shows "<1 min", or "~1 min" when tripDelay is
                // Int.MAX_VALUE. A difference of 5 formats 4 into the x_minutes translation.
                // Differences over 60 show formatMinutes of the departure instead.
                val inMins = if (plusMinusDayMins == 1) {
                    if (t.tripDelay == Int.MAX_VALUE) "~1 min" else "<1 min"
                } else if (plusMinusDayMins in 2..60) {
                    if (t.tripDelay != Int.MAX_VALUE) String.format(
                        App.getTranslation("x_minutes"),
                        (plusMinusDayMins - 1).toString()
                    ) else "~" + String.format(
                        App.getTranslation("x_minutes"),
                        (plusMinusDayMins - 1).toString()
                    )
                } else {
                    if (t.tripDelay != Int.MAX_VALUE) formatMinutes(t.departure) else "~" + formatMinutes(
                        t.departure
                    )
                }
                timeView.setText(inMins)
            }

            // Route types missing from App.typeIcons are logged and shown with routeTypeDefault.
            val iconId = App.typeIcons[t.routeType]
            if (iconId == null) App.logInfo("Unknown route type: " + t.routeType)
            routeTypeIcon.setImageResource(iconId ?: ActionIds.routeTypeDefault)
            destinationView.setSelected(true)
            destinationView.setText(t.tripHeadsign)
        }
    }

    /**
     * Orders trips ascending by delay through compareValues. Trips with equal delay compare as
     * equal, and the stable sortedWith keeps them in their prior order.
     */
    internal class RouteComparator : Comparator<CurrentTrips.UpcomingTrip> {
        override fun compare(o1: CurrentTrips.UpcomingTrip, o2: CurrentTrips.UpcomingTrip): Int {
            return compareValues(o1.delay, o2.delay)
        }
    }

}
