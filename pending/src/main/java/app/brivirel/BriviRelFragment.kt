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
import com.miletor.urbi.online.UiHelpers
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
    private var stationLocation: StationLocation? = null
    private lateinit var locationBlock:LocationSelector
    private var updateJob: Job? = null

    /**
     * Reposts itself after each run, so once posted it reloads every 15 seconds until removed. The
     * reload is skipped while the app is not ready.
     */
    private val updater = object : Runnable {
        override fun run() {
            if (isAppReady) {
                loadTimetable()
            }
            UiHelpers.postDelayedRunnable(15000, this)
        }
    }
    private var lastAskTime: Date? = null
    private var nowMinutes: Int = 0

    companion object {

    }

    override fun getScreenName(): String {
        return "BriviRel"
    }

    private val stationName = App.getString("station")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Opens the station picker 200 ms after creation. True is passed on to the picker negated.
        UiHelpers.postDelayedAction(
            200,
            { loadStations(true) })
        // Does nothing until a station has been picked.
        setNavigationAction(ActionIds.mapIcon, {
            val location = stationLocation
            if (location != null) {
                navigateTo(BriviRelMapFragment(location.station.json.toString()))
            }
        })
    }


    override fun getTitle(): String {
        return stationName
    }

    override fun onPause() {
        super.onPause()

        // Stops the refresh loop while paused. onShowAgain starts a new one.
        updateJob?.cancel()
    }

    override fun onShowAgain() {
        super.onShowAgain()
        startUpdates()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        updateJob?.cancel()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val root = CustomResources.inflateBinding(inflater, IdConstants.fragmentBriviRel, container, false) as ViewGroup
        parentView = root.rootView
        // Stays hidden until the picker returns a station, which makes it visible again.
        setParentVisible(false)

        routeList = UiHelpers.findChildViewS(root, ViewIds.routeList) as RecyclerView

        routeList.setLayoutManager(LinearLayoutManager(requireContext()))

        addDivider(routeList)

        routeList.setAdapter(routeAdapter)

        progressView = UiHelpers.findChildViewS(root, ViewIds.progress)
        UiHelpers.setGone(progressView)

        val locationView =
            UiHelpers.findChildViewS(
                root,
                ViewIds.locationBlock
            ) as ViewGroup
        locationBlock = LocationSelector(
            locationView,
            App.getString("stations"),
            App.getString("station_name"),
            ActionIds.stationIcon
        )

        locationBlock.setEditTextClick { loadStations(false) }
        locationBlock.hintView.setText(null)
        locationBlock.setClearAction({
            locationBlock.clearText()
            loadStations(false)
        })
        locationBlock.titleView?.setText(App.getString("stations"))

        routeList.requestFocus()

        // Refreshes start before any station is chosen. loadTimetable does nothing until
        // stationLocation is set.
        startUpdates()
        return root
    }

    private lateinit var parentView:View;

    private fun setParentVisible(visible:Boolean){
        UiHelpers.setVisibleOrInvisible(parentView, visible)
    }

    private fun startUpdates() {
        App.logInfo("GetRoutesUpdate: Init Updater")
        launchUpdateLoop()
    }
    private fun launchUpdateLoop() {

        // Refreshes the timetable every 15 seconds while the job is active.
        updateJob = launch {
            while (isActive) {
                App.logInfo("GetRoutesUpdate: isActive")
                if(isAppReady) loadTimetable()
                delay(15000L)
            }
        }
    }

    private fun loadStations(timeoutAdded: Boolean) {
        setParentVisible(false)
        // Before the first pick, the picker opens on the app's current city. After that, it opens
        // on the city of the chosen station.
        val city: Network2 = stationLocation?.city?:getApp().getCurrentCity()

        navigateForResult(
            LocationPickerFragment(city, null, App.getString("stations"), !timeoutAdded, App.getString("stations")),
            object : BaseFragment.ResultCallback<StationLocation> {
                override fun onResult(result: StationLocation) {
                    setParentVisible(true)
                    stationLocation = result
                    locationBlock.setStationLocation(
                        result
                    )
                    // Loads at once rather than waiting up to 15 seconds for the next loop pass.
                    if(isAppReady) loadTimetable()
                }
            }
        )
    }

    private fun loadTimetable() {
        App.logInfo("GetRoutesUpdate")
        // Cancels a request still in flight, so an older response cannot overwrite a newer one.
        if(pendingJob!=null) pendingJob!!.cancel()
        val station = stationLocation?.station
        if (station != null) {
            UiHelpers.setVisible(progressView)

            // The request time is captured once and passed to the callback, so lastAskTime matches
            // the request that produced the list.
            val thenAskTime = Date()
            pendingJob = UiHelpers.createBackgroundTask(
                { apiClient.getCurrentTrips(station.stationId, thenAskTime, 8) },
                taskName = "Get timetable"
            ) { currentTrips -> handleNewTimetable(thenAskTime, station, currentTrips) }
        }
    }

    /**
     * Runs with the result of the background task. A null timetable only hides the progress view:
     * the previous list and lastAskTime stay as they were.
     */
    private fun handleNewTimetable(thenAskTime: Date, station: Station, timetable: CurrentTrips?) {
        pendingJob = null
        UiHelpers.setGone(progressView)
        if (timetable == null) {
            App.logError("No timetable received")
            return
        }

        lastAskTime = thenAskTime
        // Keeps every trip whose headsign differs from the station's search key.
        var sortedItem: MutableList<CurrentTrips.UpcomingTrip> = ArrayList()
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
        // The calendar is reused on every refresh, so it is reset to the current time first.
        calendar.setTimeInMillis(System.currentTimeMillis())
        // Minutes since local midnight, for example 14:35 gives 14*60+35 = 875.
        nowMinutes = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE)
        // Seconds since local midnight, for example 14:35:20 gives 52520.
        nowSeconds = calendar.get(Calendar.HOUR_OF_DAY) * 3600 + calendar.get(Calendar.MINUTE) * 60 + calendar.get(Calendar.SECOND)
        for (t in data) {
            t.setDelay(UiHelpers.minutesDifference(nowMinutes, t))
            t.setDate(UiHelpers.offsetToDate(nowMinutes, t))
            // Flagged is derived from tripDelay after setDelay has run for this trip.
            t.setFlagged (t.tripDelay < 0 )
        }
        
        // Drops trips with a negative minute difference, then orders the rest with
        // RouteComparator.
        val sortedItem = data.filter {
            UiHelpers.minutesDifference(nowMinutes, it) >= 0
        }.sortedWith(RouteComparator())

        for (i in sortedItem.indices) {
            val t = sortedItem[i]
            App.logInfo("BriviRelFragment: filteredItem: " + i + ". " + t.tripHeadsign + " " + t.departure + "min.")
        }
        App.logInfo("BriviRelFragment: sortedItem: postSize: " + sortedItem.size)
        routeAdapter.setRoutes(sortedItem)
        // The whole list is replaced, so every visible row is rebound.
        routeAdapter.notifyDataSetChanged()
        App.logInfo("BriviRelFragment: sortedItem: ------------------------------")
    }

    private inner class RouteAdapter : RecyclerView.Adapter<RouteViewHolder>() {
        private var routes: List<CurrentTrips.UpcomingTrip> = listOf()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RouteViewHolder {
            return RouteViewHolder(
                CustomResources.inflate2(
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
            // The click handler captures this trip, not the position, so it still opens the bound
            // trip if the list changes later.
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
        val trip = t.trip
        // Returns without navigating when no station is chosen.
        val stationItem = stationLocation ?: return
        // Stops refreshing while details are shown. onShowAgain restarts it when this screen
        // returns.
        if (updateJob != null) updateJob!!.cancel()
        navigateTo(
            TripDetailFragment(
                trip.tripId,
                stationItem.city.json.toString(),
                stationItem.station.json.toString(),
                t.json.toString()
            )
        )
    }

    private inner class RouteViewHolder(private val rowRoot: ViewGroup) :
        RecyclerView.ViewHolder(rowRoot) {
        private val titleView: TextView = UiHelpers.findTextView(rowRoot, ViewIds.routeName)
        private val routeTypeIcon: ImageView = UiHelpers.findChildViewS(
            rowRoot,
            ViewIds.routeTypeIcon
        ) as ImageView
        private val accessibleIcon: ImageView = UiHelpers.findChildViewS(
            rowRoot,
            ViewIds.accessibleIcon
        ) as ImageView
        private val destinationView: TextView = UiHelpers.findTextView(rowRoot, ViewIds.destination)
        private val timeView: TextView = UiHelpers.findTextView(rowRoot, ViewIds.time)
        private val platformView: TextView = UiHelpers.findTextView(rowRoot, ViewIds.platform)

        private val blinkIconA: ImageView = UiHelpers.findChildViewS(
            rowRoot,
            ViewIds.blinkIconA
        ) as ImageView
        private val blinkIconB: ImageView = UiHelpers.findChildViewS(
            rowRoot,
            ViewIds.blinkIconB
        ) as ImageView
        private val liveBar: RelativeLayout = UiHelpers.findChildViewS(
            rowRoot,
            ViewIds.liveBar
        ) as RelativeLayout
        fun bind(t: CurrentTrips.UpcomingTrip, action: () -> Unit) {
            val mainActivity = this@BriviRelFragment.mainActivity
            // Without an activity the row is left with whatever it showed before.
            if (mainActivity == null) return

            rowRoot.setOnClickListener { view: View? -> action() }
            titleView.setText(t.routeShortName)
            titleView.setTextColor(mainActivity.getTabColor(t.routeType))
            // Shows the accessible icon only when bit value 2 of tripFlags is set.
            UiHelpers.setVisibleOrGone(accessibleIcon, (t.tripFlags and 2) != 0)
            platformView.setText(if (t.stopCode != null) t.stopCode else "-")
            val plusMinusDayMins = UiHelpers.minutesDifference(nowMinutes, t)
            App.logInfo("InAdvance " + t.isFlagged)
            // A difference of zero or less shows the blinking live bar instead of a time.
            if (plusMinusDayMins <= 0) {
                UiHelpers.setGone(timeView)
                UiHelpers.setVisible(liveBar)

                // Int.MAX_VALUE in tripDelay selects the estimated icons here and the "~" prefix
                // on the times below.
                if (t.tripDelay == Int.MAX_VALUE) {
                    blinkIconA.setBackgroundResource(ActionIds.blinkEstimated)
                    blinkIconB.setBackgroundResource(ActionIds.blinkEstimated)
                } else {
                    blinkIconA.setBackgroundResource(ActionIds.blinkLive)
                    blinkIconB.setBackgroundResource(ActionIds.blinkLive)
                }
                val a1 = ObjectAnimator.ofFloat(blinkIconB, View.ALPHA, 1f, 0f)
                a1.setDuration(900)
                a1.setRepeatMode(ValueAnimator.REVERSE)
                a1.setRepeatCount(Animation.INFINITE)
                val a2 = ObjectAnimator.ofFloat(blinkIconA, View.ALPHA, 1f, 0f)
                a2.setDuration(900)
                a2.setRepeatMode(ValueAnimator.REVERSE)
                a2.setRepeatCount(Animation.INFINITE)
                // A2 starts at once and A1 900 ms later, one full fade later. So icon A is fully
                // faded when icon B starts fully visible, and the two blink in opposite phase.
                if (!a1.isRunning || !a2.isRunning) {
                    a2.start()
                    UiHelpers.postDelayedAction(
                        900,
                        { a1.start() })
                }
            } else {
                if (blinkIconB.getAnimation() != null) blinkIconB.getAnimation()!!
                    .cancel()
                if (blinkIconA.getAnimation() != null) blinkIconA.getAnimation()!!
                    .cancel()
                UiHelpers.setVisible(timeView)
                UiHelpers.setGone(liveBar)

                App.logInfo("BriviRelFragment: rv: inMins: " + plusMinusDayMins)
                // A difference of 1 shows "<1 min", or "~1 min" when the time is estimated.
                val inMins = if (plusMinusDayMins == 1) {
                    if (t.tripDelay == Int.MAX_VALUE) "~1 min" else "<1 min"
                } else if (plusMinusDayMins in 2..60) {
                    if (t.tripDelay != Int.MAX_VALUE) String.format(
                        App.getString("x_minutes"),
                        (plusMinusDayMins - 1).toString()
                    ) else "~" + String.format(
                        App.getString("x_minutes"),
                        (plusMinusDayMins - 1).toString()
                    )
                } else {
                    if (t.tripDelay != Int.MAX_VALUE) UiHelpers.formatMinutes(t.departure) else "~" + UiHelpers.formatMinutes(
                        t.departure
                    )
                }
                timeView.setText(inMins)
            }

            // Route types missing from optionsMain are logged and get the default icon.
            val iconId = App.optionsMain[t.routeType]
            if (iconId == null) App.logInfo("Unknown route type: " + t.routeType)
            routeTypeIcon.setImageResource(iconId ?: ActionIds.routeTypeDefault)
            destinationView.setSelected(true)
            destinationView.setText(t.tripHeadsign)
        }
    }

    /**
     * Orders trips by ascending delay. With compareValues, a null value sorts before any non-null
     * one.
     */
    internal class RouteComparator : Comparator<CurrentTrips.UpcomingTrip> {
        override fun compare(o1: CurrentTrips.UpcomingTrip, o2: CurrentTrips.UpcomingTrip): Int {
            return compareValues(o1.delay, o2.delay)
        }
    }

}
