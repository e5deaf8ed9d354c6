/*
 * Shows one trip's stops as a vertical timeline, marking which stops are passed, which stop is
 * next, and how late or early the trip runs. onCreate reads the trip id and the JSON-encoded city,
 * station and upcoming-trip arguments, then fetchTrip loads the trip and onTripLoaded stores it
 * and redraws. Each redraw, updateTimeline takes the clock time as seconds of the day and lets
 * updateEstimatedPosition choose currentStop and lastStopIndex. It then rebinds every row, and the
 * adapter derives each row's colours and indicator from those values. A coroutine started by
 * ensureRefreshing redraws each second and refetches the trip periodically until the view is
 * destroyed.
 */
package app.tripdetail

import com.miletor.urbi.online.createBackgroundTask
import com.miletor.urbi.online.findChildViewChecked
import com.miletor.urbi.online.findTextView
import com.miletor.urbi.online.formatMinutes
import com.miletor.urbi.online.secondsToMinutes
import com.miletor.urbi.online.postDelayedRunnable
import com.miletor.urbi.online.screenHeight
import com.miletor.urbi.online.setGone
import com.miletor.urbi.online.setInvisible
import com.miletor.urbi.online.setStrokeColor
import com.miletor.urbi.online.setVisible
import com.miletor.urbi.online.setVisibleOrInvisible
import com.miletor.urbi.online.tintBackground
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ids.ActionIds
import app.ids.DrawableRes
import app.ids.IdConstants
import app.ids.ViewIds
import app.location.ErrorHandlingFragment
import app.location.StationLocation
import app.model.CurrentTrips
import app.model.Network2
import app.model.Route
import app.model.RouteList
import app.model.Station
import app.model.Trip
import app.route.StationTimetableFragment
import com.miletor.urbi.online.App
import com.miletor.urbi.online.CustomResources
import com.miletor.urbi.online.MainActivity
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.util.Calendar
import java.util.Date

/**
 * Relies on its arguments bundle in onCreate. Without a bundle, or when any of the station, city
 * or upcoming-trip strings is missing, the screen removes itself. The secondary constructor is the
 * way to fill that bundle.
 */
class TripDetailFragment() : ErrorHandlingFragment() {

    private val screenTag = "TripDetail"
    private val title = App.getTranslation("trip_detail_fragment_title")
    private val hasOwnToolbar = true

    /**
     * Stays -1 until onCreate reads the "trip" argument. Every API fetch and the next-screen
     * navigation use it.
     */
    private var tripId = -1

    private lateinit var mainActivity: MainActivity
    /**
     * Built from the city and station JSON in onCreate and null before that. onStopSelected does
     * nothing while it is null, and updateTripInfo reads its station name.
     */
    private var tripData: StationLocation? = null
    /**
     * Supplies the direction and headsign passed to the timetable screen. onRouteLoaded returns
     * without navigating while it is null.
     */
    private var upcomingTrip: CurrentTrips.UpcomingTrip? = null
    /**
     * Holds the last successfully loaded trip. onTripLoaded keeps the previous value when a load
     * returns null, so a failed refresh leaves the timeline as it was instead of clearing it.
     */
    private var trip: Trip? = null

    private lateinit var tripInfoView: View
    /**
     * Nullable because fetchTrip can run from onCreate before any view exists; the safe calls
     * simply skip the spinner then.
     */
    private var loadingView: View? = null

    private lateinit var stopList: RecyclerView

    /**
     * One Calendar reused on every tick. updateTimeline resets it to the current millis before
     * reading any field, so stale fields never leak between ticks.
     */
    private val calendar: Calendar = Calendar.getInstance()

    /**
     * Minutes since local midnight, compared with stop departure values, which the code treats as
     * minutes. For example, 14:05:30 gives 14*60+5 = 845 here and 50730 in nowSeconds.
     */
    private var nowMinutes: Int = 0
    private var nowSeconds: Int = 0

    /**
     * Index in adapter.items of currentStop, or -1 when no stop is current.
     * updateEstimatedPosition sets it from the same list the adapter shows, and it is the scroll
     * target.
     */
    private var lastStopIndex: Int = -1
    private var previousIndex = -1
    private var isBeforeHalfway: Boolean = false

    /**
     * The adapter is an inner class that reads trip, currentStop, nowSeconds and nowMinutes from
     * this fragment each time it binds a row.
     */
    private val adapter = StopTimelineAdapter()

    private val layoutManager: LinearLayoutManager = LinearLayoutManager(context)

    /**
     * Makes the automatic scroll happen once per view creation or re-show. onCreateView and
     * onShowAgain reset it, and updateTimeline sets it after scrolling.
     */
    private var scrolledToCurrent = false

    /**
     * These are the three vertical offsets animateIndicator gives a row's indicator: the top, the
     * middle, or the bottom of the row.
     */
    enum class IndicatorPosition { ABOVE, CENTER, BELOW }

    /**
     * The stop the timeline treats as next. It is null when the trip is judged finished or no stop
     * qualifies, and in that case the adapter styles every row as passed.
     */
    private var currentStop: Trip.StopTime? = null

    /**
     * The refresh loop's coroutine. It is cancelled in onDestroyView and before opening a
     * timetable, and it stays non-null afterwards, which is why ensureRefreshing checks
     * isCancelled.
     */
    private var refreshJob: Job? = null
    /**
     * Counts one-second ticks since the loop's last fetch.
     */
    private var refreshCounter = 0

    /**
     * Makes sure the header is filled from a loaded trip only once per fragment instance. Later
     * refreshes leave the header text alone.
     */
    private var tripInfoShown = false

    private val refreshTask = object : Runnable {
        override fun run() {
            if (isAppReady()) fetchTrip(showLoading = false)

            postDelayedRunnable(10000, this)
        }
    }

    /**
     * Puts the values into the arguments bundle rather than into fields, so they can be read again
     * in onCreate. The three strings must be JSON objects, because onCreate parses each of them
     * with JSONObject.
     */
    constructor(tripId: Int, city: String, station: String, upcomingTrip: String) : this() {
        arguments = bundleOf(
            "trip" to tripId,
            "station" to station,
            "city" to city,
            "upcoming_trip" to upcomingTrip,
        )
    }

    /**
     * Chooses currentStop and lastStopIndex. If the trip reports a lastStopId, the stop after it
     * is current. If that stop is the final one or is not in the list, the first stop is current
     * only while its delayed departure has not passed; otherwise no stop is current. Without a
     * lastStopId, the first stop whose delayed departure is later than 40 s ago is current. Delays
     * add in seconds: a departure of 600 min is 36000 s, plus a 120 s delay gives 36120. At
     * nowSeconds 36150 that is still above 36110, so the stop stays current for 40 s after its
     * delayed departure.
     */
    private fun updateEstimatedPosition(list: List<Trip.StopTime>){
        // Returns without touching lastStopIndex or currentStop. They keep their previous values.
        val currentTrip = trip ?: return

        val lastStopId = currentTrip.lastStopId
        // Used only for the log line below. The index lookup further down searches the list again.
        val lastStop = list.firstOrNull { it.stopId == lastStopId }

        App.logInfo("API_Trip_Refresh:" +
                "\nLastStopId (inside Trip) - ${lastStopId}" +
                "\nLastStopName(Filtered by LastStopId) - ${lastStop?.stopName}")

        lastStopIndex = when {

            lastStopId != -1 -> {
                App.logInfo("EstPosInd: lastStop exists")

                val lastIndex = list.indexOfFirst { it.stopId == lastStopId }

                // A found last stop that is not the final entry makes the following stop current.
                // An index of -1 (the id is not in this list) and the final stop both fall through
                // to the first-stop check.
                if (lastIndex != -1 && lastIndex < list.size - 1) {
                    App.logInfo("EstPosInd: lastStop not last")
                    currentStop = list[lastIndex + 1]
                    lastIndex + 1
                } else {
                    val firstStop = list.firstOrNull()

                    if (firstStop != null) {
                        // Departure minutes become seconds, and then the known delay is added.
                        // departureIn is only logged.
                        val firstDepartureSeconds = firstStop.departure * 60
                        val delaySecondsInner = delaySeconds(currentTrip)
                        val firstDepartureSecondsInDelay = firstDepartureSeconds + delaySecondsInner
                        val departureIn = nowSeconds - firstDepartureSecondsInDelay
                        App.logInfo("TripDetailFragment: departureIn: ${departureIn} s")

                        // Uses >=, so at exactly the delayed departure second the first stop still
                        // counts as not departed and stays current.
                        if (firstDepartureSecondsInDelay >= nowSeconds) {
                            App.logInfo("EstPosInd: next stop is first - not departured")
                            currentStop = firstStop
                            0
                        } else {
                            App.logInfo("EstPosInd: lastStop is last")
                            currentStop = null
                            -1
                        }

                    } else {
                        App.logInfo("EstPosInd: lastStop is last")
                        currentStop = null
                        -1
                    }

                }
            }

            else -> {
                App.logInfo("EstPosInd: lastStop does not exists")
                // This index and currentStop below use the same predicate, so they always point at
                // the same stop. The result is -1 and null when every stop's delayed departure is
                // more than 40 s in the past.
                val firstUpcomingIndex = list.indexOfFirst { stop ->

                    val stopDeparture = stop.departure * 60
                    val delaySec = delaySeconds(currentTrip)
                    val stopSecondsInDelay = stopDeparture + delaySec

                    // The 40 s grace keeps a stop current just after its delayed departure. The
                    // same 40 s window appears in the unknown-delay branch of updateIndicator.
                    stopSecondsInDelay > (nowSeconds - 40)
                }

                currentStop = list.firstOrNull { stop ->

                    val stopDeparture = stop.departure * 60
                    val delaySec = delaySeconds(currentTrip)
                    val stopSecondsInDelay = stopDeparture + delaySec

                    stopSecondsInDelay > (nowSeconds - 40)
                }

                firstUpcomingIndex
            }

        }

    }

    /**
     * Places the indicator instantly, because the duration is 0. ABOVE puts it at the row top,
     * CENTER halfway through the space left below the marker height, and BELOW at the end of that
     * space. With containerHeight 120 and timeHeight 40, CENTER is (120-40)/2 = 40 and BELOW is
     * 80. Integer division drops the odd pixel, so 121 still gives 40.
     */
    private fun animateIndicator(
        position: IndicatorPosition,
        timeHeight: Int,
        containerHeight: Int,
        indicatorView: View
    ) {

        val animator = when (position) {

            IndicatorPosition.ABOVE ->
                ObjectAnimator.ofFloat(indicatorView, "translationY", 0f)

            IndicatorPosition.CENTER ->
                ObjectAnimator.ofFloat(indicatorView, "translationY", ((containerHeight - timeHeight) / 2).toFloat())

            IndicatorPosition.BELOW ->
                ObjectAnimator.ofFloat(indicatorView, "translationY", (containerHeight - timeHeight).toFloat())

        }.apply {
            duration = 0
        }

        animator.start()

    }

    /**
     * Receives the result of the background load. It clears the pending job so onCreateView no
     * longer shows the spinner for it, fills the header the first time a trip is available, and
     * redraws without changing the list's visibility.
     */
    private fun onTripLoaded(loadedTrip: Trip?){

        setPendingJob(null)
        loadingView?.let { it.setGone() }

        if (loadedTrip != null) {

            trip = loadedTrip

        }

        if (!tripInfoShown && trip != null) {
            updateTripInfo()
            tripInfoShown = true
        }

        updateTimeline(false)

    }

    private fun setListVisibility(visible: Boolean) {
        stopList.setVisibleOrInvisible(visible)
    }

    /**
     * tripDelay is in seconds, and Int.MAX_VALUE marks it as unknown. Mapping that marker to 0
     * keeps it out of the additions, where it would overflow Int. For example, 36000 plus
     * MAX_VALUE wraps negative.
     */
    private fun delaySeconds(trip: Trip) =
        if (trip.tripDelay != Int.MAX_VALUE) trip.tripDelay else 0

    /**
     * Applies the same unknown-marker rule to any value. The adapter uses it on tripDelay when it
     * computes delayed arrivals.
     */
    private fun zeroIfUnknown(value: Int) =
        if (value == Int.MAX_VALUE) 0 else value

    /**
     * Gives "--" when no trip is loaded or the trip has no stops. The same holds for the last-stop
     * name below.
     */
    private fun getFirstStopName(): String =
        trip?.stopTimes?.firstOrNull()?.stopName ?: "--"

    private fun getLastStopName(): String =
        trip?.stopTimes?.lastOrNull()?.stopName ?: "--"

    /**
     * Cancels any pending load first, so only the newest request reaches onTripLoaded. Only
     * onCreate passes true. Refreshes pass false, which makes the spinner invisible.
     */
    private fun fetchTrip(showLoading: Boolean) {

        App.logInfo("Get Trip API")

        getPendingJob()?.cancel()

        loadingView?.let { it.setVisibleOrInvisible(showLoading) }

        // The first lambda produces the trip, and the second receives it as an untyped value that
        // is cast back to Trip?. The returned job is stored so it can be cancelled and checked by
        // onCreateView.
        setPendingJob(createBackgroundTask({ loadTripFromApi() }) { onTripLoaded(it as Trip?) })

    }

    /**
     * Any null from the client goes through to onTripLoaded, which then keeps the previously
     * loaded trip.
     */
    private fun loadTripFromApi(): Trip?{

        return apiClient.getTrip(tripId)

    }

    /**
     * Re-serialises the route's JSON and parses it again. Any exception counts as invalid, and
     * onRouteLoaded then stops without opening the timetable.
     */
    private fun isValidJson(route: Route): Boolean {
        return try {
            val jsonString = route.getJson().toString()
            JSONObject(jsonString)
            true
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Compares by stopId with the first entry. An empty list yields null, which never equals an
     * Int, so the result is false. isLastStop follows the same rule with the last entry.
     */
    private fun isFirstStop(stopTimes: List<Trip.StopTime>, customStopId: Int): Boolean{

        return stopTimes.firstOrNull()?.stopId == customStopId

    }

    private fun isLastStop(stopTimes: List<Trip.StopTime>, customStopId: Int): Boolean{

        return stopTimes.lastOrNull()?.stopId == customStopId

    }

    /**
     * Shows and positions the indicator for one row. Only the row matching the chosen stop shows
     * it; every other row hides it and moves it to the middle. With an unknown delay, the
     * scheduled departure of currentStop is compared with nowSeconds. With a known delay,
     * nowSeconds is shifted back by the delay before the comparison. The first and last stops use
     * CENTER where other rows would use ABOVE or BELOW. The trip and current stop are read once so
     * both null checks apply to the same values.
     */
    private fun updateIndicator(prevStopTime: Trip.StopTime?, stopTime: Trip.StopTime, stopTimeHeight: Int, containerLayoutHeight: Int, dot: View) {

        val currStop = currentStop

        if(trip != null && currStop != null){

            val currTrip = trip!!

            if(currTrip.tripDelay == Int.MAX_VALUE) {

                val currStopDepartureSeconds = currStop.departure * 60

                // Worked example for the unknown-delay case: currentStop departs at 36000 s. At
                // nowSeconds 36020 it lies in [35980, 36020], so the indicator goes to CENTER. At
                // 35900 it has not departed, so ABOVE is used. At 36100 it is past the 40 s
                // window, so BELOW is used.
                if (currStop.stopId == stopTime.stopId) {
                    dot.setVisible()
                    // Trip departured
                    if(nowSeconds - 40 <= currStopDepartureSeconds && currStopDepartureSeconds <= nowSeconds) {
                        App.logInfo("IndicatorPos - Delay: null - center")

                        // Center of currStop
                        animateIndicator(
                            IndicatorPosition.CENTER,
                            stopTimeHeight,
                            containerLayoutHeight,
                            dot
                        )

                    }
                    // Trip not departured yet
                    else if (currStopDepartureSeconds > nowSeconds) {
                        if (isFirstStop(currTrip.stopTimes, stopTime.stopId)) {
                            App.logInfo("IndicatorPos - Delay: null - above - first - hide")

                            // Center of currStop
                            animateIndicator(
                                IndicatorPosition.CENTER,
                                stopTimeHeight,
                                containerLayoutHeight,
                                dot
                            )

                        } else {
                            App.logInfo("IndicatorPos - Delay: null - above")

                            // Center of prevStop
                            animateIndicator(
                                IndicatorPosition.ABOVE,
                                stopTimeHeight,
                                containerLayoutHeight,
                                dot
                            )

                        }

                    }
                    // Trip already finished
                    else {
                        if (isLastStop(currTrip.stopTimes, stopTime.stopId)) {
                            App.logInfo("IndicatorPos - Delay: null - below - last - hide")

                            // Center of currStop
                            animateIndicator(
                                IndicatorPosition.CENTER,
                                stopTimeHeight,
                                containerLayoutHeight,
                                dot
                            )

                        } else {
                            App.logInfo("IndicatorPos - Delay: null - below")

                            // Center of nextStop
                            animateIndicator(
                                IndicatorPosition.BELOW,
                                stopTimeHeight,
                                containerLayoutHeight,
                                dot
                            )

                        }

                    }

                }
                // Trip is before currStop
                else{
                    App.logInfo("IndicatorPos - Delay: null - not closest stop - hide")
                    // Rows that are not currentStop are hidden, and their indicator is reset to
                    // CENTER. This matters because a recycled row might still carry another row's
                    // offset.
                    dot.setInvisible()

                    // Center of currStop
                    animateIndicator(
                        IndicatorPosition.CENTER,
                        stopTimeHeight,
                        containerLayoutHeight,
                        dot
                    )

                    return

                }

            }
            // Trip Delay does exist
            else {

                val currStopDepartureSeconds = currStop.departure * 60
                val tripDelaySeconds = delaySeconds(currTrip)

                // Starts from the previous stop's departure when the trip is ahead (negative
                // delay), otherwise from currentStop's departure, and then subtracts the delay in
                // seconds. A -120 s delay on a previous departure of 35700 s gives 35820.
                val estimatedTimelinePosition = if(prevStopTime != null && currTrip.tripDelay < 0){

                    val prevStopDepartureSeconds = prevStopTime.departure * 60
                    prevStopDepartureSeconds - tripDelaySeconds

                }
                else {

                    currStopDepartureSeconds - tripDelaySeconds

                }

                // Only stops departing at or before currentStop are candidates. Because
                // estimatedTimelinePosition is the same for every candidate, the smallest
                // difference belongs to the latest such departure. So closestStop is currentStop,
                // unless an earlier stop shares its departure minute, in which case minByOrNull
                // returns the first of those.
                val closestStop = currTrip.stopTimes.filter { stop ->

                    stop.departure * 60 <= currStopDepartureSeconds

                }.minByOrNull { stop ->

                    estimatedTimelinePosition - stop.departure * 60

                }

                if (closestStop != null){
                    // currStopTime is closest Stop
                    if(closestStop.stopId == stopTime.stopId){

                        val curStopDepartureSeconds = stopTime.departure * 60

                        App.logInfo("ClosestStopDeparture: closest == current:" +
                                "\n Delay in sec: ${tripDelaySeconds}" +
                                "\ncurrStopDep: ${formatMinutes(curStopDepartureSeconds / 60)}" +
                                "\nestTimelinePos: ${formatMinutes(estimatedTimelinePosition / 60)}" +
                                "\nestTimelinePosSec: ${estimatedTimelinePosition}" +
                                "\ncurrStopDepSec: ${curStopDepartureSeconds}" +
                                "\nnextStopDep: ${formatMinutes(currStopDepartureSeconds / 60)}")

                        dot.setVisible()

                        // Moves the clock back into schedule time. With a delay of 180 s at
                        // nowSeconds 36300 the value is 36120. A row departing at 36060 lies in
                        // [36060, 36120] and is centred; one departing at 36180 lies ahead of the
                        // window; one at 36000 lies behind it. The window here is 60 s rather than
                        // 40 s.
                        val delayedParallelSecondParam = nowSeconds - tripDelaySeconds

                        // Trip departured
                        if (delayedParallelSecondParam - 60 <= curStopDepartureSeconds && curStopDepartureSeconds <= delayedParallelSecondParam) {
                            App.logInfo("IndicatorPos - Delay: true - center")

                            // Center of currStop
                            animateIndicator(
                                IndicatorPosition.CENTER,
                                stopTimeHeight,
                                containerLayoutHeight,
                                dot
                            )

                        }
                        // Trip not departured yet
                        else if (curStopDepartureSeconds > delayedParallelSecondParam) {
                            if (isFirstStop(currTrip.stopTimes, stopTime.stopId)) {
                                App.logInfo("IndicatorPos - Delay: true - above - first - hide")

                                // Center of currStop
                                animateIndicator(
                                    IndicatorPosition.CENTER,
                                    stopTimeHeight,
                                    containerLayoutHeight,
                                    dot
                                )

                            } else {
                                App.logInfo("IndicatorPos - Delay: true - above")

                                // Center of prevStop
                                animateIndicator(
                                    IndicatorPosition.ABOVE,
                                    stopTimeHeight,
                                    containerLayoutHeight,
                                    dot
                                )

                            }

                        }
                        // Trip already finished
                        else {
                            if (isLastStop(currTrip.stopTimes, stopTime.stopId)) {
                                App.logInfo("IndicatorPos - Delay: true - below - last - hide")

                                // Center of currStop
                                animateIndicator(
                                    IndicatorPosition.CENTER,
                                    stopTimeHeight,
                                    containerLayoutHeight,
                                    dot
                                )

                            } else {
                                App.logInfo("IndicatorPos - Delay: true - below")

                                // Center of nextStop
                                animateIndicator(
                                    IndicatorPosition.BELOW,
                                    stopTimeHeight,
                                    containerLayoutHeight,
                                    dot
                                )

                            }

                        }

                    }
                    // Trip is before currStopTime
                    else{
                        App.logInfo("IndicatorPos - Delay: true - no closest stop - hide")
                        dot.setInvisible()

                        // Center of currStop
                        animateIndicator(
                            IndicatorPosition.CENTER,
                            stopTimeHeight,
                            containerLayoutHeight,
                            dot
                        )

                        return

                    }

                }
                else{
                    // Reached only when no stop departs at or before currentStop. In that case the
                    // dot's visibility and offset are left as they were.
                    App.logInfo("IndicatorPos - Delay: true - closest stop not found - SHOULD NOT HAPPEN")
                }


            }

        }
        else{

            App.logInfo("IndicatorPos - trip or next stop not found")
            // With no trip or no current stop the dot is hidden and keeps its previous offset.
            dot.setInvisible()
            return

        }

    }

    companion object

    /**
     * This is the navigation action registered in onCreate. The station and city are passed as the
     * raw argument strings, even when they are null.
     */
    private fun openNextScreen(station: String?, city: String?) {

        startFragment(NextScreen(tripId, station, city))

    }

    /**
     * The city's typeCode selects which route list to load, and the tapped stop is carried through
     * to onRouteLoaded.
     */
    private fun onStopSelected(stopTime: Trip.StopTime){

        val location = tripData ?: return

        app.loadCityData(location.city.typeCode) { onRouteLoaded(stopTime, it) }

    }

    /**
     * Matches the trip's routeId against the loaded routes. A missing route shows a toast. An
     * invalid route JSON or a missing upcomingTrip stops silently. The refresh loop is cancelled
     * before navigating, so it does not keep redrawing while this screen is hidden; onShowAgain
     * calls ensureRefreshing, which starts a new loop for the cancelled job.
     */
    private fun onRouteLoaded(stopTime: Trip.StopTime, list: RouteList) {

        val trip = trip ?: return
        val route = list.routes.firstOrNull { it.routeId == trip.routeId }

        if (route == null) {
            app.showToast("No such route: ${trip.routeId}")
            return
        }

        if (!isValidJson(route) || upcomingTrip == null) return

        refreshJob?.cancel()

        // The current wall-clock millis are passed, together with the tapped stop's station id and
        // name and the upcoming trip's direction and headsign.
        startFragment(
            StationTimetableFragment(
                route,
                upcomingTrip!!.directionId,
                Date().time,
                stopTime.stationId,
                stopTime.stopName,
                upcomingTrip!!.tripHeadsign
            )
        )

    }

    /**
     * Fills the header: the route-type icon, the short route name coloured by route type, and a
     * stop summary. It also runs from onCreateView before a trip may be loaded; it then shows "--"
     * placeholders and route type 0, and onTripLoaded fills it once more. When the first stop's
     * name equals the station's searchKey the line reads "B - C". Otherwise it reads "A - B - C",
     * with A the first stop, B the station and C the last stop. Nothing is written without a
     * station.
     */
    private fun updateTripInfo(){

        val tripTypeIconRef = tripInfoView.findViewById<ImageView>(ViewIds.S1)

        // An unmapped route type logs and falls back to the ActionIds.s icon.
        val iconId = App.typeIcons[trip?.routeType ?: 0] ?: let {
            App.logInfo("Unknown route type: ${trip}.routeType")
            ActionIds.s
        }

        tripTypeIconRef.setImageResource(iconId)

        val tripRefShortName = tripInfoView.findTextView(ViewIds.i3)

        tripRefShortName.text = trip?.routeShortName ?: "--"
        tripRefShortName.setTextColor(mainActivity.getTabColor(trip?.routeType ?: 0))

        val tripInfoRef = tripInfoView.findTextView(ViewIds.V0)

        App.logInfo("tripInfoRef")

        tripInfoRef.isSelected = true

        val stationRef: Station? = tripData?.station

        stationRef?.let {

            if (getFirstStopName() == it.searchKey)

                tripInfoRef.text = "${it.searchKey} - ${getLastStopName()}"

            else

                tripInfoRef.text = "${getFirstStopName()} - ${it.searchKey} - ${getLastStopName()}"

        }

    }

    /**
     * Runs every tick. It refreshes the clock fields, gives the adapter the trip's stops, picks
     * the current stop, and rebinds all rows. Only the call from onCreateView passes true, which
     * reveals the list after its first pass so the user never sees an unstyled list. When no trip
     * is loaded yet, items and lastStopIndex keep their previous values.
     */
    private fun updateTimeline(isFirstCreated: Boolean) {

        calendar.timeInMillis = System.currentTimeMillis()
        nowMinutes = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE)
        nowSeconds = calendar.get(Calendar.HOUR_OF_DAY) * 3600 + calendar.get(Calendar.MINUTE) * 60 + calendar.get(Calendar.SECOND)

        App.logInfo("CurrSec: ${nowSeconds}")

        trip?.let { trip ->

            adapter.items = trip.stopTimes

            updateEstimatedPosition(trip.stopTimes)

            val items = adapter.items

            // lastStopIndex was computed from this same stops list a line earlier, so whenever it
            // is not -1 it indexes within range.
            val currStop = if(lastStopIndex != -1) items[lastStopIndex] else null

            if (currStop == null) {

                isBeforeHalfway = false

            } else {

                val nextStop = if (lastStopIndex + 1 <= items.lastIndex) items[lastStopIndex + 1] else null

                val prevStop = if(lastStopIndex - 1 > -1) items[lastStopIndex - 1] else null

                isBeforeHalfway = if (prevStop == null){

                    false

                }
                else{

                    val prevDepartureSeconds = prevStop.departure * 60
                    val prevDelayDepartureSeconds = prevDepartureSeconds + delaySeconds(trip)

                    val currDepartureSeconds = currStop.departure * 60
                    val currDelayDepartureSeconds = currDepartureSeconds + delaySeconds(trip)

                    val totalDistance = currDelayDepartureSeconds - prevDelayDepartureSeconds
                    val halfDistance = totalDistance / 2

                    val alreadyTraveledPrevToCurr = nowSeconds - prevDelayDepartureSeconds

                    App.logInfo("TimelineAnim: CurrItem:" +
                            "\n" +
                            "alreadyTraveledPrevToCurr = ${alreadyTraveledPrevToCurr}" +
                            "\n" +
                            "halfDistPrevToCurr = ${halfDistance}")

                    alreadyTraveledPrevToCurr < halfDistance
                }

            }

        }

        // Outside the let, so rows are rebound even while no trip is loaded. Rebinding every row
        // is what lets colours and indicators follow the clock each second.
        adapter.notifyDataSetChanged()

        // Waits until there are items, so an empty first pass before the trip arrives does not use
        // up the one-time scroll. The current stop lands a quarter of the screen height below the
        // top; on a 2000 px screen that is a 500 px offset.
        if (!scrolledToCurrent && adapter.items.isNotEmpty()) {
            activity?.let { activity ->

                val h = activity.screenHeight()

                layoutManager.scrollToPositionWithOffset(lastStopIndex, h / 4)

            }

            scrolledToCurrent = true
        }

        if(isFirstCreated)
            setListVisibility(true)

    }

    /**
     * Order matters here. stopList and tripInfoView must be assigned before setListVisibility,
     * updateTripInfo and updateTimeline use them. The spinner shows only when no trip is cached
     * and a load is still pending. A trip kept from an earlier view is drawn at once, and the
     * refresh loop starts last.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val timelineRoot = CustomResources.Companion.inflateBinding(inflater, IdConstants.o1, container, false) as ViewGroup
        val listRef = timelineRoot.findChildViewChecked(ViewIds.P2) as RecyclerView
        listRef.layoutManager = layoutManager
        listRef.adapter = adapter
        stopList = listRef

        setListVisibility(false)

        val loadingRef = timelineRoot.findChildViewChecked(ViewIds.e4)
        loadingView = loadingRef
        if (trip == null && getPendingJob() != null) loadingRef.setVisible() else loadingRef.setGone()

        tripInfoView = timelineRoot.findChildViewChecked(ViewIds.j6)

        // Resetting the flag means a recreated view scrolls to the current stop again.
        scrolledToCurrent = false

        updateTripInfo()

        updateTimeline(true)

        stopList.requestFocus()

        ensureRefreshing()

        return timelineRoot
    }

    /**
     * The layoutManager field outlives the view and is attached again by the next onCreateView.
     * RecyclerView rejects a LayoutManager that is still attached elsewhere, so it is detached
     * here. Cancelling the loop stops updates to views that no longer exist.
     */
    override fun onDestroyView() {

        super.onDestroyView()

        stopList.layoutManager = null

        refreshJob?.cancel()

    }

    override val screenName: String get() = title

    override fun onStart() {

        super.onStart()

    }

    /**
     * Returning to this screen scrolls to the current stop again and restarts the loop if it was
     * cancelled before navigating away.
     */
    override fun onShowAgain() {

        super.onShowAgain()

        scrolledToCurrent = false

        ensureRefreshing()

    }

    /**
     * Arguments are read once per fragment instance. The navigation action is registered before
     * the strings are validated. The first fetch happens here only when the app is ready;
     * otherwise the refresh loop's first fetch loads the trip.
     */
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        mainActivity = getMainActivity() ?: return

        arguments?.let {

            tripId = it.getInt("trip")

            val stationStr = it.getString("station")
            val cityStr = it.getString("city")
            val upcomingTripStr = it.getString("upcoming_trip")

            setNavigationAction(ActionIds.Q) { openNextScreen(stationStr, cityStr) }

            if (stationStr == null || cityStr == null || upcomingTripStr == null)
                removeThis()
            else {

                // Each string is parsed as a JSONObject: city and station become the
                // StationLocation, and the upcoming trip becomes the UpcomingTrip model.
                tripData = StationLocation(Network2(JSONObject(cityStr)), Station(JSONObject(stationStr)))
                upcomingTrip = CurrentTrips.UpcomingTrip(JSONObject(upcomingTripStr))

                if (isAppReady()) fetchTrip(true)

            }

        } ?: removeThis()

    }

    /**
     * Always true, so the host toolbar is hidden and this screen's layout supplies its own.
     */
    override fun isToolbarHidden(): Boolean {
        return hasOwnToolbar
    }

    override val fragmentId: String
        get() = screenTag

    /**
     * An active job is left alone, so repeated calls from onCreateView and onShowAgain never stack
     * a second loop. A cancelled job is replaced, because startRefreshLoop assigns a new
     * refreshJob.
     */
    private fun ensureRefreshing() {

        val job = refreshJob

        if (job == null) {

            startRefreshLoop()

        } else if (job.isCancelled) {

            job.start()
            startRefreshLoop()

        }

    }

    // Every second the timeline is redrawn; every tenth tick the trip is fetched again instead.
    private fun startRefreshLoop() {

        // Starting at 0, ticks with counter 0 through 9 each redraw and increment. The next tick
        // sees 10, fetches, and resets the counter without redrawing. A fresh loop therefore
        // redraws ten times, about 10 s, before its first fetch.
        refreshCounter = 0

        // delay suspends cooperatively and is cancellable, so cancelling refreshJob ends the loop
        // at its next one-second wait.
        refreshJob = launch {

            while (isActive) {

                if (refreshCounter == 10) {

                    if (isAppReady()) {

                        fetchTrip(false)

                    }

                    refreshCounter = 0

                } else {

                    updateTimeline(false)
                    refreshCounter++

                }

                delay(1000)

            }

        }

    }

    /**
     * Caches one row's child views once, when the holder is created. bind sets only the click
     * handler and texts; the adapter sets colours, lines and the indicator after calling it.
     */
    private inner class StopViewHolder(val root: ViewGroup) : RecyclerView.ViewHolder(root) {

        val timeView: TextView = root.findTextView(ViewIds.S0)
        val nameView: TextView = root.findTextView(ViewIds.V0)
        val detailView: TextView = root.findTextView(ViewIds.B4)
        val delayView: TextView = root.findTextView(ViewIds.m5)
        val topLine: View = root.findViewById<View>(ViewIds.O2)
        val bottomLine: View = root.findViewById<View>(ViewIds.N2)
        val markerLayout: LinearLayout = root.findViewById<LinearLayout>(ViewIds.Y5)
        val dotView: View = root.findViewById<View>(ViewIds.X5)
        val indicatorView: View = root.findViewById<View>(ViewIds.f1)


        fun bind(stopTime: Trip.StopTime, onClick: () -> Unit) {
            root.setOnClickListener { onClick() }
            // Departure is in minutes and is formatted as a time of day; the zone goes in the
            // detail line.
            timeView.text = formatMinutes(stopTime.departure)
            nameView.text = stopTime.stopName
            detailView.text = stopTime.zone
        }
    }

    /**
     * updateTimeline replaces items with the trip's stop list each tick, and the whole list is
     * rebound without any diffing.
     */
    private inner class StopTimelineAdapter : RecyclerView.Adapter<StopViewHolder>() {
        var items: List<Trip.StopTime> = emptyList()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StopViewHolder {
            val rowBind = CustomResources.Companion.inflate2(layoutInflater, IdConstants.p1, parent) as ViewGroup
            return StopViewHolder(rowBind)
        }

        override fun getItemCount(): Int = items.size

        /**
         * Line visibility depends on the row's position. Colours depend on how the stop relates to
         * currentStop: a departure before it means passed, the same id means next, and anything
         * else is future. With no currentStop every row is styled as passed. In a one-stop list
         * position 0 is also the last row, so the last-row branch wins.
         */
        override fun onBindViewHolder(holder: StopViewHolder, position: Int) {

            fun bindStop(holder: StopViewHolder, position: Int){

                val stopTime = items[position]
                val prevStopTime = if ((position - 1) > -1) items[position - 1] else null

                holder.bind(stopTime, { onStopSelected(stopTime) })

                if (position == itemCount - 1) {

                    holder.bottomLine.setInvisible()
                    holder.topLine.setVisible()

                    holder.indicatorView.setInvisible()

                    // The last row is bound again with an empty handler, so tapping the final stop
                    // opens no timetable.
                    holder.bind(stopTime, { })

                }
                else if (position == 0){

                    holder.topLine.setInvisible()
                    holder.bottomLine.setVisible()

                    holder.indicatorView.setVisible()

                }
                else {

                    holder.bottomLine.setVisible()
                    holder.topLine.setVisible()

                    holder.indicatorView.setVisible()

                }

                // Bind current row
                run {

                    // tripDelayInMinutes only classifies the dot colour. Every branch that reads
                    // it first excludes the Int.MAX_VALUE unknown marker.
                    trip?.let { currTrip ->

                        val tripDelayInMinutes = currTrip.tripDelay.secondsToMinutes()

                        val currStop_ = currentStop

                        // The delayed arrival uses zeroIfUnknown, so an unknown delay means the
                        // scheduled arrival in seconds. It is only compared with nowSeconds for
                        // the final stop.
                        val currStopDelayedArrivalSeconds = stopTime.arrival * 60 + zeroIfUnknown(currTrip.tripDelay)

                        if(currStop_ != null) {

                            // Compares departure minutes. A stop listed before currentStop that
                            // shares its departure minute is not counted as passed, and it falls
                            // to the future branch because its id differs.
                            if (stopTime.departure < currStop_.departure) {
                                // Already departed
                                App.logInfo("TimelineVisibility: Past stop")

                                // STOP AND DELAY CARD - PASSED
                                holder.timeView.setTextColor(
                                    ContextCompat.getColor(
                                        mainActivity,
                                        DrawableRes.q
                                    )
                                )
                                holder.nameView.setTextColor(
                                    ContextCompat.getColor(
                                        mainActivity,
                                        DrawableRes.q
                                    )
                                )
                                holder.detailView.setTextColor(
                                    ContextCompat.getColor(
                                        mainActivity,
                                        DrawableRes.q
                                    )
                                )
                                holder.topLine.setBackgroundColor(
                                    ContextCompat.getColor(
                                        mainActivity,
                                        DrawableRes.q
                                    )
                                )
                                holder.bottomLine.setBackgroundColor(
                                    ContextCompat.getColor(
                                        mainActivity,
                                        DrawableRes.q
                                    )
                                )
                                holder.markerLayout.setStrokeColor(DrawableRes.q)
                                // Passed rows clear the delay text and take the DrawableRes.q
                                // styling. Their dot colour depends only on the delay's sign:
                                // unknown, ahead, on time or late.
                                holder.delayView.text = ""

                                // TIME STATUS DOT - PASSED
                                if (currTrip.tripDelay == Int.MAX_VALUE) {
                                    holder.dotView.tintBackground(DrawableRes.n)
                                } else {
                                    if (Int.MIN_VALUE <= tripDelayInMinutes && tripDelayInMinutes < 0) {
                                        holder.dotView.tintBackground(DrawableRes.f)
                                    } else if (tripDelayInMinutes == 0) {
                                        holder.dotView.tintBackground(DrawableRes.j)
                                    } else {
                                        holder.dotView.tintBackground(DrawableRes.h)
                                    }
                                }

                            } else if (stopTime.stopId == currStop_.stopId) {
                                // Next stop
                                App.logInfo("TimelineVisibility: Next stop")

                                // STOP AND DELAY CARD - Next and not passed
                                holder.nameView.setTextColor(
                                    ContextCompat.getColor(
                                        mainActivity,
                                        DrawableRes.d
                                    )
                                )
                                holder.detailView.setTextColor(
                                    ContextCompat.getColor(
                                        mainActivity,
                                        DrawableRes.d
                                    )
                                )
                                holder.topLine.setBackgroundColor(
                                    ContextCompat.getColor(
                                        mainActivity,
                                        DrawableRes.q
                                    )
                                )
                                holder.bottomLine.setBackgroundColor(
                                    ContextCompat.getColor(
                                        mainActivity,
                                        DrawableRes.d
                                    )
                                )
                                // The first stop counts as not departed when its scheduled minute
                                // is later than nowMinutes; the delay is ignored in this check.
                                // Its dot is hidden and the delay text cleared.
                                holder.markerLayout.setStrokeColor(DrawableRes.d)

                                // ONLY for first stop
                                if (isFirstStop(currTrip.stopTimes, stopTime.stopId) && stopTime.departure > nowMinutes) {

                                    App.logInfo("TimelineVisibility: Next Stop - First Not Departured Yet")

                                    holder.dotView.setInvisible()
                                    holder.nameView.setTextColor(ContextCompat.getColor(mainActivity, DrawableRes.d))
                                    holder.detailView.setTextColor(ContextCompat.getColor(mainActivity, DrawableRes.d))
                                    holder.topLine.setBackgroundColor(ContextCompat.getColor(mainActivity, DrawableRes.q))
                                    holder.bottomLine.setBackgroundColor(ContextCompat.getColor(mainActivity, DrawableRes.d))
                                    holder.markerLayout.setStrokeColor(DrawableRes.d)
                                    holder.dotView.tintBackground(DrawableRes.q)
                                    holder.delayView.setTextColor(ContextCompat.getColor(mainActivity, DrawableRes.d))
                                    holder.delayView.text = ""

                                }
                                // First Or Mid Or Last
                                else {

                                    // ONLY for last stop
                                    if (isLastStop(currTrip.stopTimes, stopTime.stopId) && currStopDelayedArrivalSeconds < nowSeconds) {
                                        // A final stop whose delayed arrival is already before
                                        // nowSeconds is styled like a passed stop, because the
                                        // trip has ended.
                                        App.logInfo("TimelineVisibility: Next Stop - Last Stop - Finished Trip" +
                                                "\ncurrStopDelayedArrival: ${currStopDelayedArrivalSeconds}" +
                                                "\ncurrSec: ${nowSeconds}")

                                        // STOP AND DELAY CARD - PASSED
                                        holder.timeView.setTextColor(ContextCompat.getColor(mainActivity, DrawableRes.q))
                                        holder.nameView.setTextColor(ContextCompat.getColor(mainActivity, DrawableRes.q))
                                        holder.detailView.setTextColor(ContextCompat.getColor(mainActivity, DrawableRes.q))
                                        holder.topLine.setBackgroundColor(ContextCompat.getColor(mainActivity, DrawableRes.q))
                                        holder.bottomLine.setBackgroundColor(ContextCompat.getColor(mainActivity, DrawableRes.q))
                                        holder.markerLayout.setStrokeColor(DrawableRes.q)
                                        holder.delayView.text = ""

                                    }
                                    // THE REST
                                    else {

                                        // Otherwise the delay text and colours follow the delay:
                                        // unknown, ahead, on time, or late.
                                        App.logInfo("TimelineVisibility: Next Stop - Mid")

                                        // TIME STATUS DOT - Next and not passed
                                        if (currTrip.tripDelay == Int.MAX_VALUE) {

                                            holder.dotView.tintBackground(DrawableRes.n)
                                            holder.delayView.text = App.getTranslation("trip_departure_undefined")
                                            holder.delayView.setTextColor(ContextCompat.getColor(mainActivity, DrawableRes.n))
                                            holder.timeView.setTextColor(ContextCompat.getColor(mainActivity, DrawableRes.n))

                                        }
                                        else
                                        {

                                            if (Int.MIN_VALUE <= tripDelayInMinutes && tripDelayInMinutes < 0) {
                                                holder.dotView.tintBackground(DrawableRes.f)
                                                // A negative delay means ahead of schedule. The
                                                // shown minutes are the absolute seconds divided by
                                                // 60 with truncation, so -150 s reads as 2.
                                                holder.delayView.text = String.format(App.getTranslation("trip_departure_ahead"), (Math.abs(currTrip.tripDelay) / 60).toString())
                                                holder.delayView.setTextColor(ContextCompat.getColor(mainActivity, DrawableRes.f))
                                                holder.timeView.setTextColor(ContextCompat.getColor(mainActivity, DrawableRes.f))

                                            }
                                            else if (tripDelayInMinutes == 0) {
                                                holder.dotView.tintBackground(DrawableRes.j)
                                                holder.delayView.text = App.getTranslation("trip_departure_onTime")
                                                holder.delayView.setTextColor(ContextCompat.getColor(mainActivity, DrawableRes.j))
                                                holder.timeView.setTextColor(ContextCompat.getColor(mainActivity, DrawableRes.j))
                                            } else {
                                                holder.dotView.tintBackground(DrawableRes.h)
                                                // A positive delay is shown in whole minutes by
                                                // integer division, so 150 s reads as 2 and 59 s
                                                // reads as 0.
                                                holder.delayView.text = String.format(App.getTranslation("trip_departure_delay"), (currTrip.tripDelay / 60).toString())
                                                holder.delayView.setTextColor(ContextCompat.getColor(mainActivity, DrawableRes.h))
                                                holder.timeView.setTextColor(ContextCompat.getColor(mainActivity, DrawableRes.h))
                                            }
                                        }

                                    }

                                }

                            } else {
                                // Stops after currentStop get the DrawableRes.d styling
                                // throughout, the DrawableRes.H dot, and no delay text.
                                App.logInfo("TimelineVisibility: Future Stop")

                                // STOP AND DELAY CARD - Future
                                holder.dotView.tintBackground(DrawableRes.H)
                                holder.timeView.setTextColor(ContextCompat.getColor(mainActivity, DrawableRes.d))
                                holder.nameView.setTextColor(ContextCompat.getColor(mainActivity, DrawableRes.d))
                                holder.detailView.setTextColor(ContextCompat.getColor(mainActivity, DrawableRes.d))
                                holder.topLine.setBackgroundColor(ContextCompat.getColor(mainActivity, DrawableRes.d))
                                holder.bottomLine.setBackgroundColor(ContextCompat.getColor(mainActivity, DrawableRes.d))
                                holder.markerLayout.setStrokeColor(DrawableRes.d)
                                holder.delayView.text = ""

                            }
                        }
                        else{

                            // STOP AND DELAY CARD - PASSED
                            holder.timeView.setTextColor(ContextCompat.getColor(mainActivity, DrawableRes.q))
                            holder.nameView.setTextColor(ContextCompat.getColor(mainActivity, DrawableRes.q))
                            holder.detailView.setTextColor(ContextCompat.getColor(mainActivity, DrawableRes.q))
                            holder.topLine.setBackgroundColor(ContextCompat.getColor(mainActivity, DrawableRes.q))
                            holder.bottomLine.setBackgroundColor(ContextCompat.getColor(mainActivity, DrawableRes.q))
                            holder.markerLayout.setStrokeColor(DrawableRes.q)
                            holder.delayView.text = ""

                        }

                        // Runs after the colours for every row, the last row included. The row's
                        // marker height and root height come from their layout params and decide
                        // where the indicator is placed.
                        updateIndicator(prevStopTime, stopTime, holder.markerLayout.layoutParams.height, holder.root.layoutParams.height, holder.indicatorView)

                    }

                }

            }

            // Binding is delegated to the local function for the bound position.
            bindStop(holder, position)

        }

        override fun onViewRecycled(holder: StopViewHolder) {

            fun releaseHolder(holder: StopViewHolder){



            }

            releaseHolder(holder)

        }

    }

}
