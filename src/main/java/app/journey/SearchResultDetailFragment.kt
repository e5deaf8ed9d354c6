/*
 * Shows one journey, parsed from the JSON string in the arguments, as a header of times, duration,
 * zones and date above a list of walk and trip rows, and opens ticket purchase or trip detail from
 * it. onCreate parses the journey before onViewCreated binds the header. City route data then
 * fills the route cache and starts a per-part stop fetch, which builds the list rows and a debug
 * JSON. Buying either opens the basket with the journey's own ticket or, for an altered journey,
 * first picks the cheapest fitting tickets from the local database. Tapping a trip row loads a
 * timetable and opens that trip's detail.
 */
package app.journey

import android.app.Activity
import android.os.Bundle
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.basket.BasketFragment
import app.ids.ActionIds
import app.ids.IdConstants
import app.ids.ViewIds
import app.location.ErrorHandlingFragment
import app.model.CurrentTrips
import app.model.Journey
import app.model.Journey.JourneyPart
import app.model.Route
import app.model.RouteList
import app.model.Station
import app.model.TicketDetail
import app.model.Trip.StopTime
import app.tripdetail.TripDetailFragment
import com.miletor.urbi.online.App
import com.miletor.urbi.online.CustomResources
import com.miletor.urbi.online.addTime
import com.miletor.urbi.online.createBackgroundTask
import com.miletor.urbi.online.findChildViewChecked
import com.miletor.urbi.online.findTextView
import com.miletor.urbi.online.formatDate
import com.miletor.urbi.online.formatMinutes
import com.miletor.urbi.online.formatPriceWithCurrency
import com.miletor.urbi.online.postDelayedAction
import com.miletor.urbi.online.setGone
import com.miletor.urbi.online.setInvisible
import com.miletor.urbi.online.setVisible
import com.miletor.urbi.online.setVisibleOrGone
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject
import profile.LoginFragment
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.coroutines.CoroutineContext

/**
 * Keeps a no-argument constructor so the system can recreate it; every value it needs travels in
 * the arguments bundle.
 */
class SearchResultDetailFragment() : ErrorHandlingFragment(), CoroutineScope {
    private lateinit var progressView: View
    private lateinit var fromStDeparture: TextView
    private lateinit var fromStName: TextView
    private lateinit var toStArrival: TextView
    private lateinit var toStName: TextView
    private lateinit var numOfZones: TextView
    private lateinit var dateView: TextView
    private lateinit var tripDuration: TextView
    private lateinit var stopList: RecyclerView

    /**
     * Also serves as fragmentId near the end of the class.
     */
    private val tag = "SearchResultDetailFragment"

    /**
     * Set in onCreate from the "journey" argument and read by almost every method, so a missing
     * argument makes the first read throw UninitializedPropertyAccessException.
     */
    private lateinit var journey: Journey
    /**
     * Adapter rows, one per journey part and in the same order, rebuilt by loadStopsForJourney;
     * type 0 marks a trip row with its intermediate stops, type 1 a walk row.
     */
    private val journeyParts = mutableListOf<JourneyPartItem>()
    /**
     * Holds routes keyed by routeId, not stops; JourneyPartViewHolder looks up each trip's
     * tripRouteId here for icon, color and line name. It is filled before the stop fetch starts,
     * so it is complete when rows first bind.
     */
    private val stopsCache = hashMapOf<Int, Route>()

    private lateinit var buyTicketBtn: Button

    /**
     * Searched by showTripDetail for a trip row's start station; empty until onViewCreated copies
     * it from app.
     */
    private var stations: List<Station> = emptyList()

    /**
     * Coroutines run on the main dispatcher under this SupervisorJob, so work launched through
     * this scope ends when onDestroy cancels it, and one failed child does not cancel the others.
     */
    private val job = SupervisorJob()
    override val coroutineContext: CoroutineContext = Dispatchers.Main + job

    private val adapter = JourneyAdapter()

    /**
     * Debug copy of the parts with their fetched stops; null until loadStopsForJourney finishes,
     * so the JSON action does nothing before then.
     */
    private var journeyJson: JSONObject? = null
    private var activityContext: Activity? = null
    /**
     * From the "allow_buy" argument; false hides the buy button whatever the journey holds.
     */
    private var allowBuy: Boolean = false

    /**
     * Stores the values in arguments rather than fields so they survive recreation through the
     * no-argument constructor; onCreate reads back "journey" and "allow_buy".
     */
    constructor(orgId: Int, journey: String, allowBuy: Boolean) : this() {
        arguments = bundleOf(
            "org_id" to orgId,
            "journey" to journey,
            "allow_buy" to allowBuy,
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val root = CustomResources.Companion.inflateBinding(
            inflater,
            IdConstants.fragmentSearchResultDetail,
            container,
            false
        ) as ViewGroup

        progressView = root.findViewById(ViewIds.progress)
        // Starts hidden here; onViewCreated shows it and loadStopsForJourney hides it once the
        // rows are ready.
        progressView.setGone()

        fromStDeparture = root.findTextView(ViewIds.departureTime)
        fromStName = root.findTextView(ViewIds.departureStopName)
        toStArrival = root.findTextView(ViewIds.arrivalTime)
        toStName = root.findTextView(ViewIds.arrivalStopName)
        tripDuration = root.findTextView(ViewIds.tripDuration)
        numOfZones = root.findTextView(ViewIds.zonesCount)
        dateView = root.findTextView(ViewIds.date)
        buyTicketBtn = root.findViewById<Button>(ViewIds.buyTicket)

        // The list takes no part in nested scrolling with its parent and lays its rows out
        // vertically.
        stopList = (root.findChildViewChecked(ViewIds.list) as RecyclerView).apply {
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManager(context)
        }

        return root
    }

    /**
     * The header binds at once from the journey parsed in onCreate, while the route data request
     * runs last; its callback starts the stop fetch that later hides the progress view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val city = app.currentCity
        progressView.setVisible()

        bindJourneyDetails()

        // Copies the station list on the main thread inside the fragment's scope, so the copy is
        // dropped if the fragment is destroyed first.
        CoroutineScope(coroutineContext).launch(Dispatchers.Main) {
            stations = app.stations
        }

        app.loadCityData(city.typeCode) { routeList ->
            cacheStops(routeList)
        }
    }

    /**
     * Parses the journey here, before any view exists, because onViewCreated binds it straight
     * away. With no host activity it returns before parsing.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val hostActivity = activity ?: return
        activityContext = hostActivity

        // The JSON viewer action is added only when Play Services are available.
        if (app.isPlayServicesAvailable) {
            setNavigationAction(ActionIds.journeyJson) {
                showJourneyJson()
            }
        }

        arguments?.getString("journey")?.let { data ->
            journey = Journey(JSONObject(data))
            val args = arguments
            if (args != null) {
                allowBuy = args.getBoolean("allow_buy")
                return
            }
            stations = app.stations
        }
    }

    override fun onDestroy() {
        // Cancels every coroutine launched in this scope, including a stop fetch still in
        // progress, before the fragment goes away.
        job.cancel()
        super.onDestroy()
    }

    /**
     * Writes each row's fetched stops back into its JourneyPart with setStops, which changes the
     * journey itself, then collects the parts' JSON under "parts". It must run after all stops are
     * fetched, or parts would carry empty stop lists.
     */
    private fun buildJourneyJson() {
        val root = JSONObject()
        val partsArray = JSONArray()
        for (item in journeyParts) {
            val part = item.journeyPart
            part.setStops(item.stops)
            partsArray.put(part.json)
        }
        root.put("parts", partsArray)
        App.logInfo("JourneyPartFragmentJson: $root")
        journeyJson = root
    }

    /**
     * Fills the header from four parts: the first and last trip parts give the times, and the
     * first and last parts of any kind give station names and walk durations. Returns early when
     * the journey has no parts or no trip part, leaving the header and buy button as inflated.
     */
    private fun bindJourneyDetails() {
        val first =
            journey.parts.firstOrNull { !it.hasNoTrip }
        val departureLocationPart = journey.parts.firstOrNull()
        val arrivalTripPart =
            journey.parts.lastOrNull { !it.hasNoTrip }
        val arrivalLocationPart = journey.parts.lastOrNull()

        if (departureLocationPart == null ||
            arrivalTripPart == null ||
            first == null ||
            arrivalLocationPart == null)
            return

        // The leading walk counts only if the first part is itself a walk; a journey that starts
        // with a trip gets 0.
        val departureWalkDuration = if (departureLocationPart.hasNoTrip)
            departureLocationPart.duration
        else
            0

        val arrivalWalkDuration = if (arrivalLocationPart.hasNoTrip)
            arrivalLocationPart.duration
        else
            0


        // The shown departure is the first trip's start moved earlier by the leading walk, so it
        // marks when to leave the starting point.
        val departureAdjustedTime =
            Date(first.startTime.time).addTime(0, -departureWalkDuration, 0)
        fromStDeparture.text = formatDeparture(departureAdjustedTime)
        fromStName.apply {
            isSelected = true
            text = departureLocationPart.startStopName
        }

        // When the last part ends before the last trip does, its end time is not used; the last
        // trip's arrival plus the last part's duration is shown instead. If the journey ends with
        // a trip, both variables hold the same part and the else branch shows its end time.
        if (arrivalTripPart.endTime > arrivalLocationPart.endTime) {
            val arrivalAdjustedTime =
                arrivalTripPart.endTime.addTime(0, arrivalLocationPart.duration, 0)
            toStArrival.text = formatDeparture(arrivalAdjustedTime)

            toStName.apply {
                isSelected = true
                text = arrivalLocationPart.endStopName
            }
        }
        else {
            toStArrival.text = formatDeparture(arrivalLocationPart.endTime)

            toStName.apply {
                isSelected = true
                text = arrivalLocationPart.endStopName
            }
        }

        // Unadjusted first trip start; the buy window below is measured from it, not from the
        // walk-adjusted time.
        val departureTime = first.startTime.time


        val date = Date(arrivalTripPart.endTime.time - first.startTime.time)
        val duration = date.addTime(0, -(arrivalWalkDuration + arrivalWalkDuration), 0).time / 60000
        // Counts whole minutes from the first trip's departure to the last trip's arrival, walks
        // excluded; division truncates, so 08:10:00 to 08:47:30 gives 37.
        val actualTravelMinutes =
            (arrivalTripPart.endTime.time - first.startTime.time) / 60000
        tripDuration.text = String.format(App.getTranslation("x_minutes"), actualTravelMinutes.toString())

        // An inconsistent journey hides the duration row and, below, the buy button.
        val allowed = isJourneyConsistent(journey)

        tripDuration.setVisibleOrGone(allowed)
        // Null zones show "--" instead of a count.
        val zones =
            journey.zones?.size?.toString() ?: "--"

        numOfZones.apply {
            isSelected = true
            text = String.format(App.getTranslation("zones_short"), zones)
        }

        updateDateLabel()
        App.logInfo("Allow Buy in Detail: $allowBuy")
        val buyButton = buyTicketBtn

        App.logInfo("SearchResultDetailFragment: journey: ${journey.ticketId}, isConsistent: $allowed")
        // An inconsistent journey, or a detail opened without buying, hides the button entirely.
        if (!allowed || !allowBuy) {
            buyButton.setGone()
            return
        }

        // A ticketId of -1 hides the button but keeps its space, unlike the gone state above.
        if (journey.ticketId == -1) {
            buyButton.setInvisible()
            return
        }

        App.logInfo("ZonesJourneyDetail: " + journey.zones)

        // Minutes until the first trip leaves, negative once it has left; Long division truncates
        // toward zero.
        val departureIn =
            ((departureTime - System.currentTimeMillis()) / 60000).toLong()

        App.logInfo("SearchResultDetailFragment: journey: ${journey.ticketId}, departureIn: $departureIn min.")

        // Shown only when departure is today and either under 180 whole minutes ahead or under 10
        // whole minutes past. 9 min 59 s after departure gives -9 and shows the button, 10 min 0 s
        // gives -10 and hides it; 179 minutes ahead shows it, 180 hides it.
        buyButton.setVisibleOrGone(
            departureIn > -10L &&
                    departureIn < 180L &&
                    DateUtils.isToday(departureTime)
        )

        // The listener captures the first trip's start as the departure date handed on to the
        // basket.
        buyButton.setOnClickListener {
            onBuyClicked(first.startTime, it)
        }
    }

    /**
     * Looks the first trip up again; when it exists a trip part exists, so the last { } call for
     * the end station finds one.
     */
    private fun onBuyClicked(firstTripDep: Date, view: View) {
        val first =
            journey.parts.firstOrNull { !it.hasNoTrip }
        if (first != null)
            pickCheapest(
                ticketId = journey.ticketId,
                startStationId = first.startStationId,
                zones = journey.zones,
                date = firstTripDep,
                endStationId = journey.parts.last { !it.hasNoTrip }.endStationId
            )
    }

    /**
     * Uses the first part of any kind, so a leading walk's start decides the date. Shows "--" when
     * there are no parts or no main activity.
     */
    private fun updateDateLabel() {
        val date = journey.parts.firstOrNull()?.startTime
        dateView.text =
            when {
                getMainActivity() != null && date != null ->
                    if (DateUtils.isToday(date.time))
                        App.getTranslation("today")
                    else
                        formatDate(date)
                else -> "--"
            }
    }

    private fun formatDeparture(date: Date): String {
        return formatTime(date.time)
    }

    /**
     * Swaps the list for the progress view and blocks buying while a trip timetable loads;
     * showTripDetail turns it on and the timetable callbacks turn it off.
     */
    private fun setLoading(active: Boolean) {
        stopList.setVisibleOrGone(!active)
        progressView.setVisibleOrGone(active)
        buyTicketBtn.isEnabled = !active
    }

    /**
     * For an altered journey the ticket is recomputed from the trip span and the local ticket
     * list, and the ticketId, station and zone arguments go unused. Otherwise the basket opens
     * with the journey's own ticketId, no discounted alternative and no trip detail fetch.
     */
    private fun pickCheapest(
        ticketId: Int,
        startStationId: Int,
        zones: List<Int>?,
        date: Date,
        endStationId: Int,
    ) {
        if (journey.wasAltered()) {
            val departure =
                journey.parts.firstOrNull { !it.hasNoTrip }
            val arrival =
                journey.parts.lastOrNull { !it.hasNoTrip }
            if (departure != null && arrival != null) {
                // These minutes only feed the log line; loadTicketPrices works out the same span
                // itself.
                val minutes =
                    (arrival.endTime.time - departure.startTime.time) / 60000
                val duration =
                    String.format(App.getTranslation("x_minutes"), minutes.toString())
                App.logInfo("PickCheapest - Detail - duration: $duration")
                loadTicketPrices(journey, departure, arrival, date)
            }
            return
        }

        startTicketActivity(
            journey.journeyGuid,
            ticketId,
            startStationId,
            endStationId,
            zones,
            fetchTripDetails = false,
            discountedTicketId = -1,
            departureDate = date,
        )
    }

    private fun showJourneyJson() {
        journeyJson?.let {
            startFragment(JourneyJsonFragment(it.toString()))
        }
    }

    /**
     * Indexes routes by routeId, with a later route of the same id replacing an earlier one, then
     * starts the stop fetch, so rows never bind before the route cache is filled.
     */
    private fun cacheStops(routeList: RouteList) {
        routeList.routes.forEach { route ->
            stopsCache[route.routeId] = route
        }
        loadStopsForJourney()
    }

    /**
     * Fetches the part's trip on the IO dispatcher and returns only the stops strictly between its
     * start and end stations. For stops A, B, C, D with start B (index 1) and end D (index 3),
     * subList(1, 3) gives B, C, and dropping the first leaves C. A missing start or end station,
     * an end before the start, equal start and end, or a null trip all give an empty list.
     */
    private suspend fun fetchStopsForPart(part: JourneyPart): List<StopTime> {
        App.logInfo("SearchResultDetailFragment: getStopsForJourneyPart")
        val result = CompletableDeferred<List<StopTime>>()
        return withContext(Dispatchers.IO) {
            val trip = apiClient.getTrip(part.tripId)
            val stops = mutableListOf<StopTime>()

            trip?.let {
                App.logInfo("SearchResultDetailFragment: getStopsForJourneyPart - trip")
                val allStops = it.stopTimes
                val startIndex = allStops.indexOfFirst { stop -> stop.stationId == part.startStationId }
                App.logInfo("SearchResultDetailFragment: getStopsForJourneyPart - startStopIndex $startIndex")
                val endIndex = allStops.indexOfFirst { stop -> stop.stationId == part.endStationId }
                App.logInfo("SearchResultDetailFragment: getStopsForJourneyPart - endStopIndex $endIndex")
                var filteredStops = emptyList<StopTime>()
                if (startIndex >= 0 && startIndex <= endIndex)
                    filteredStops = allStops.subList(startIndex, endIndex)

                App.logInfo("SearchResultDetailFragment: getStopsForJourneyPart - filteredStops")
                stops.apply {
                    addAll(filteredStops)
                    if (isNotEmpty())
                        removeAt(0)
                }

                // Also copies the zone and stop code of the first stop matching each end into the
                // part, which the trip row shows as zone label and platform note; these are
                // written before the adapter is attached.
                val startStopTimes = allStops.firstOrNull { stopTime -> stopTime.stationId == part.startStationId }
                App.logInfo("SearchResultDetailFragment: getStopsForJourneyPart - startStop")
                val endstopTimes = allStops.firstOrNull { stopTime -> stopTime.stationId == part.endStationId }
                App.logInfo("SearchResultDetailFragment: getStopsForJourneyPart - endStop")

                startStopTimes?.let {
                    part.startLabel = it.zone
                    part.subtitle = it.stopCode
                }

                endstopTimes?.let {
                    part.endLabel = it.zone
                    part.statusNote = it.stopCode
                }
            }
            result.complete(stops)
            stops
        }
    }

    /**
     * Fetches parts one at a time in journey order, so rows keep that order, and each trip
     * suspends until its stops arrive. The list is cleared first so a repeated call does not
     * duplicate rows.
     */
    private fun loadStopsForJourney() {
        val job = CoroutineScope(coroutineContext)
        job.launch(Dispatchers.Main) {
            journeyParts.clear()
            journey.parts.forEach { part ->
                if (part.hasNoTrip) {
                    journeyParts.add(JourneyPartItem(type = 1, journeyPart = part))
                }
                else {
                    val stops = fetchStopsForPart(part)
                    journeyParts.add(JourneyPartItem(type = 0, journeyPart = part, stops = stops))
                }
            }

            // Runs on the main dispatcher once every part is processed: hides the progress view,
            // attaches the adapter and records the debug JSON.
            withContext(coroutineContext) {
                progressView.setGone()
                stopList.adapter = adapter
                adapter.notifyDataSetChanged()

                buildJourneyJson()
            }
        }
    }

    /**
     * Converts a timestamp to minutes since midnight in the default time zone for formatMinutes,
     * so 14:35 becomes 875. The calendar is one companion instance, shared by all fragments and
     * overwritten on each call.
     */
    private fun formatTime(timeInMillis: Long): String {
        val external = calendar
        external.timeInMillis = timeInMillis
        val minutes = external.get(Calendar.HOUR_OF_DAY) * 60 + external.get(Calendar.MINUTE)
        return formatMinutes(minutes)
    }

    /**
     * Null stays null, which leaves the TextView empty; otherwise the translated header is
     * lowercased and the code appended, so a header of Platform and code 3 give "platform 3".
     */
    private fun platformLabel(platform: String?): String? {
        return platform?.let {
            val template = App.getTranslation("station_header_platform")
            val text = template.lowercase(Locale.US) + " " + platform
            text
        }
    }

    /**
     * One list row: type selects the layout, 0 for a trip and anything else for a walk, and stops
     * is filled only for trips.
     */
    private data class JourneyPartItem(
        val type: Int,
        val journeyPart: JourneyPart,
        val stops: List<StopTime> = emptyList(),
    )

    /**
     * Reads journeyParts directly, so it must be notified after each change, as
     * loadStopsForJourney does.
     */
    private inner class JourneyAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount(): Int {
            return journeyParts.size
        }

        override fun getItemViewType(position: Int): Int {
            return journeyParts[position].type
        }

        /**
         * View type 0 inflates the trip layout; any other value falls to the walk layout.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            if (viewType == 0) {
                val view = CustomResources.Companion.inflate2(layoutInflater, IdConstants.itemJourneyPart, parent)
                return JourneyPartViewHolder(view as ViewGroup)
            } else {
                val view = CustomResources.Companion.inflate2(layoutInflater, IdConstants.itemJourneyWalk, parent)
                return WalkViewHolder(view as ViewGroup)
            }
        }

        /**
         * Only trip rows get a click callback, which opens the trip detail for that part.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = journeyParts[position]
            if (holder is JourneyPartViewHolder) {
                holder.bind(item) { id, date, startStopId ->
                    onTripSelected(id, date, startStopId)
                }
            } else if (holder is WalkViewHolder) {
                holder.bind(item)
            }
        }

        private fun onTripSelected(i: Int, date: Date, stopId: Int) {
            showTripDetail(i, date, stopId)
        }
    }

    private inner class WalkViewHolder(private val root: ViewGroup) : RecyclerView.ViewHolder(root) {
        private val walkText = root.findTextView(ViewIds.walkText)

        /**
         * Puts the part's duration into the translated walk template.
         */
        fun bind(item: JourneyPartItem) {
            walkText.text = String.format(App.getTranslation("walk_approx_mins"), item.journeyPart.duration)
        }
    }

    private inner class JourneyPartViewHolder(private val root: ViewGroup) : RecyclerView.ViewHolder(root) {
        /**
         * Holds the icon between binds and is replaced only when the route is found in stopsCache.
         */
        private var iconRes: Int = ActionIds.routeDefault

        private val icon: ImageView = root.findViewById(ViewIds.lineIcon)
        private val divider: View = root.findViewById(ViewIds.lineColorBar)
        private val lineNumber: TextView = root.findTextView(ViewIds.lineNumber)
        private val fromStop: TextView = root.findTextView(ViewIds.headsign)
        private val departTime: TextView = root.findTextView(ViewIds.departureTime)
        private val fromPlatform: TextView = root.findTextView(ViewIds.departureStopName)
        private val wayNote: TextView = root.findTextView(ViewIds.departureZone)
        private val fromNote: TextView = root.findTextView(ViewIds.departurePlatform)
        private val arriveTime: TextView = root.findTextView(ViewIds.arrivalTime)
        private val toStop: TextView = root.findTextView(ViewIds.arrivalStopName)
        private val toPlatform: TextView = root.findTextView(ViewIds.arrivalZone)
        private val toNote: TextView = root.findTextView(ViewIds.arrivalPlatform)
        private val stopsContainer: ViewGroup = root.findViewById(ViewIds.stopsContainer)

        /**
         * Returns before binding anything when there is no main activity, since row colors come
         * from it. A click passes the part's trip id, start time and start station to the adapter
         * callback.
         */
        fun bind(jp: JourneyPartItem, onItemClicked: (Int, Date, Int) -> Unit) {
            val activity = getMainActivity() ?: return
            fun onItemClick(jp: JourneyPartItem, view: View) {
                onItemClicked(
                    jp.journeyPart.tripId,
                    jp.journeyPart.startTime,
                    jp.journeyPart.startStationId
                )
            }

            root.setOnClickListener { onItemClick(jp, it) }

            // A missing route leaves the colors untouched and shows "???" as the line name.
            val route = stopsCache[jp.journeyPart.tripRouteId]
            if (route != null) {
                iconRes = App.typeIcons[route.routeType] ?: ActionIds.routeDefault
                val color = activity.getTabColor(route.routeType)
                lineNumber.setTextColor(color)
                divider.setBackgroundColor(color)
            }

            icon.setImageResource(iconRes)
            lineNumber.text = route?.shortName ?: "???"

            fromStop.apply {
                isSelected = true
                text = jp.journeyPart.tripHeadsign
            }
            departTime.text = formatDeparture(jp.journeyPart.startTime)
            fromPlatform.apply {
                isSelected = true
                text = jp.journeyPart.startStopName
            }
            // An empty zone label shows "---"; the label comes from fetchStopsForPart.
            wayNote.text = if (jp.journeyPart.startLabel.isNotEmpty()) jp.journeyPart.startLabel else "---"
            val startStatus = jp.journeyPart.subtitle
            // The platform note is hidden when the stop code is null or empty.
            fromNote.setVisibleOrGone(!startStatus.isNullOrEmpty())
            fromNote.text = platformLabel(startStatus)
            arriveTime.text = formatDeparture(jp.journeyPart.endTime)
            toStop.apply {
                isSelected = true
                text = jp.journeyPart.endStopName
            }
            toPlatform.text = if (jp.journeyPart.endLabel.isNotEmpty()) jp.journeyPart.endLabel else "---"
            val endStatus = jp.journeyPart.statusNote
            toNote.setVisibleOrGone(!endStatus.isNullOrEmpty())
            toNote.text = platformLabel(endStatus)

            // Holders are recycled, so old stop views are removed before this part's stops are
            // added; each stop shows its time, name and zone.
            stopsContainer.removeAllViews()
            val inflater = LayoutInflater.from(root.context)
            jp.stops.forEach { stop ->
                val custom = CustomResources.Companion.inflate2(inflater, IdConstants.itemJourneyStop, stopsContainer)
                val wrapper = custom as ViewGroup
                wrapper.findTextView(ViewIds.stopTime).text = formatMinutes(stop.departure)

                wrapper.findTextView(ViewIds.stopName).apply {
                    isSelected = true
                    text = stop.stopName
                }

                wrapper.findTextView(ViewIds.stopZone).text = stop.zone
                stopsContainer.addView(wrapper)
            }
        }
    }

    /**
     * Returns false as soon as the journey was altered; otherwise checks each trip part's
     * connection to the parts before it, stopping at the first failure. A journey with no parts
     * counts as consistent.
     */
    private fun isJourneyConsistent(journey: Journey): Boolean {
        var allowed = true
        journey.parts.forEachIndexed { i, part ->
            if (journey.wasAltered())
                return false

            if (!part.hasNoTrip) {
                allowed = isWalkConnectionValid(journey, i, part)
                App.logInfo("DurationDelta: consistent: $allowed")
                if (!allowed)
                    return allowed
            }
        }

        return allowed
    }

    private fun isWalkConnectionValid(
        journey: Journey,
        i: Int,
        part: JourneyPart
    ): Boolean {
        // Looks only at parts before i: prevWalk is the part right before this one and prevTrip
        // the latest trip among them. With no earlier trip there is nothing to connect to, so the
        // check passes.
        val all = journey.parts.subList(0, i)
        val prevWalk = all.lastOrNull()
        val prevTrip = all.lastOrNull { !it.hasNoTrip }
        val prevIndex = i - 1
        if (prevIndex < 0 || prevTrip == null || prevWalk == null)
            return true


        // The previous arrival may be at most five seconds after this departure.
        val currDep = part.startTime
        // A direct transfer compares the previous trip's arrival with this departure. Otherwise
        // the last walk's duration is first added to the previous trip's arrival, and only that
        // one walk counts. Arrival 09:00:00 with departure 09:00:04 gives -4000 ms, which passes;
        // arrival 09:00:06 with departure 09:00:00 gives 6000 ms, which fails.
        return if (prevWalk == prevTrip) {
            val prevArrival0 = prevWalk.endTime
            val delta0 = prevArrival0.time - currDep.time
            App.logInfo("DurationDelta index trip: $i\n" +
                    "prevArrival: ${formatTime(prevArrival0.time)}\n" +
                    "currDep: ${formatTime(currDep.time)}\n" +
                    "currIsWalk: ${part.hasNoTrip}\n" +
                    "delta: ${delta0 / 1000}")
            delta0 <= 5_000L
        } else {
            val prevArrival = prevTrip.endTime
            val prevArrivalWalk = prevArrival.addTime(0, prevWalk.duration, 0)
            val delta = prevArrivalWalk.time - currDep.time
            App.logInfo("DurationDelta index walking: $i\n" +
                    "prevArrival: ${formatTime(prevArrival.time)}\n" +
                    "prevArrival+Walk: ${formatTime(prevArrivalWalk.time)}\n" +
                    "currDep: ${formatTime(currDep.time)}\n" +
                    "currIsWalk: ${part.hasNoTrip}\n" +
                    "delta: ${delta / 1000}")
            delta <= 5_000L
        }
    }

    /**
     * Needs the city to have a first agency, or requireNotNull throws IllegalArgumentException.
     * The trip span in whole minutes is the minimum validity a ticket must offer.
     */
    private fun loadTicketPrices(
        j: Journey,
        firstPart: JourneyPart,
        lastPart: JourneyPart,
        date: Date,
    ) {
        val city = app.currentCity
        val organization =
            requireNotNull(city.firstAgency)
        val duration = (lastPart.endTime.time - firstPart.startTime.time) / 60000

        // The database callback's result is cast to TicketDetail, so any other type throws
        // ClassCastException.
        app.database.loadTickets(organization.typeCode, null) { tm ->
            pickCheaperTicket(j, duration, firstPart, lastPart, date, tm as TicketDetail)
        }
    }

    /**
     * True only when every pending zone is one of the two codes; an empty list also gives true, as
     * all does with no elements. It is consulted only for tickets described "100+101".
     */
    private fun containsBlockedCode(pendingZones: List<Int?>): Boolean {
        return pendingZones.all {
            it == 1953 ||
                    it == 1955
        }
    }

    private fun pickCheaperTicket(
        j: Journey,
        duration: Long,
        firstPart: JourneyPart,
        lastPart: JourneyPart,
        date: Date,
        tm: TicketDetail
    ) {
        // The list is sorted by ticketId, and minByOrNull keeps the first minimum. Among tickets
        // with equal price, the one with the lowest ticketId wins.
        // Tickets without a discounted flag are left out, so the !! below cannot throw.
        val sorted = tm.tickets.sortedWith { x, y ->
            compareValues(
                x.typeCode,
                y.typeCode
            )
        }.filter {
            it.discounted != null
        }

        // The journey's own ticket, matched by typeCode; if it is in a special category, the
        // search is narrowed to category 501.
        val basicTickets = sorted.firstOrNull { it.typeCode == j.ticketId }

        val allTickets = if (basicTickets?.isSpecialCategory == true) {
            sorted.filter { it.categoryId == 501 }
        } else {
            sorted
        }
        // A ticket fits when it covers at least as many zones as are pending, or has zero zones
        // (for "100+101" only if containsBlockedCode holds), lasts at least the trip minutes and
        // is not type 3. With three pending zones and a 50-minute trip, 4 zones for 60 minutes
        // fits and 2 zones for 90 minutes does not. This list keeps full-price tickets and the
        // next one keeps discounted ones.
        val cheapestTicketBasic = allTickets
            .filter {
                (it.zonesCount >= j.pendingZones.size ||
                        if (it.description == "100+101")
                            it.zonesCount == 0 &&
                                    containsBlockedCode(j.pendingZones)
                        else
                            it.zonesCount == 0) &&
                        it.timeDuration >= duration
                        && !it.discounted!!
                        && it.ticketType != 3
            }.minByOrNull { it.price }

        val cheapestTicketDiscounted = allTickets
            .filter {
                (it.zonesCount >= j.pendingZones.size ||
                        if (it.description == "100+101")
                            it.zonesCount == 0 &&
                                    containsBlockedCode(j.pendingZones)
                        else
                            it.zonesCount == 0) &&
                        it.timeDuration >= duration
                        && it.discounted!!
                        && it.ticketType != 3
            }.minByOrNull { it.price }


        cheapestTicketBasic?.let {
            App.logInfo("pickCheaperTicket: cheapestTicketBasic: price: ${formatPriceWithCurrency(it.price, it.currency)}")
        }

        cheapestTicketDiscounted?.let {
            App.logInfo("pickCheaperTicket: cheapestTicketDiscounted: price: ${formatPriceWithCurrency(it.price, it.currency)}")
        }

        // The basket opens only when a full-price ticket fits, with the discounted one passed as
        // an alternative or -1. If none fits, only a log line follows and the screen stays as it
        // is.
        if (cheapestTicketBasic != null) {
            if (cheapestTicketDiscounted != null)
                startTicketActivity(
                    journeyGuid = j.journeyGuid,
                    ticketId = cheapestTicketBasic.typeCode,
                    startStationId = firstPart.startStationId,
                    endStationId = lastPart.endStationId,
                    zones = j.pendingZones,
                    fetchTripDetails = true,
                    discountedTicketId = cheapestTicketDiscounted.typeCode,
                    departureDate = date,
                )
            else
                startTicketActivity(
                    journeyGuid = j.journeyGuid,
                    ticketId = cheapestTicketBasic.typeCode,
                    startStationId = firstPart.startStationId,
                    endStationId = lastPart.endStationId,
                    zones = j.pendingZones,
                    fetchTripDetails = true,
                    discountedTicketId = -1,
                    departureDate = date
                )
        }
        else {
            App.logInfo("pickCheaperTicket: cheapestTicketNotFound")
        }
    }

    /**
     * Without a user profile it opens login, and the chosen ticket is not carried over. Otherwise
     * it also requires a first agency, as loadTicketPrices does, and hands every value to
     * BasketFragment.
     */
    private fun startTicketActivity(
        journeyGuid: String,
        ticketId: Int,
        startStationId: Int,
        endStationId: Int,
        zones: List<Int>?,
        fetchTripDetails: Boolean,
        discountedTicketId: Int,
        departureDate: Date?
    ) {
        if (!app.hasUserProfile())
            startFragment(LoginFragment())
        else {
            val city = app.currentCity
            val organization =
                requireNotNull(city.firstAgency)
            App.logInfo("Zones: basic ticketId: $ticketId")
            App.logInfo("SearchResultDetailFragment: departureDate $departureDate")
            startFragment(
                BasketFragment(city.typeCode, organization, ticketId, startStationId, zones, true,
                    fetchTripDetails, discountedTicketId, departureDate, journeyGuid, endStationId)
            )
        }
    }

    /**
     * Finds the row's start station in the cached list and loads that station's timetable for the
     * trip's date off the main thread. Any pending load is cancelled first, so only the last tap
     * is answered. If the station is missing, loading is reset at once.
     */
    private fun showTripDetail(i: Int, date: Date, stationId: Int) {
        val searchKey = stations.firstOrNull { it.stationId == stationId }
        App.logInfo("CachedStations: ${stations.size}")
        setLoading(true)
        if (searchKey != null) {
            getPendingJob()?.cancel()
            setPendingJob(createBackgroundTask(
                {
                    fetchTimetable(searchKey, date)
                },
                threadName = "Get timetable",
            ) { tt ->
                onTimetableLoaded(searchKey, i, tt as CurrentTrips?)
            })
        } else {
            App.logInfo("openTripDetail - station not found")
            setLoading(false)
        }
    }

    private fun fetchTimetable(trip: Station, departureDate: Date): CurrentTrips?
        = apiClient.getTimeTable(trip.stationId, departureDate, 8)

    private fun onTimetableDismissed() {
        setLoading(false)
    }

    /**
     * Clears the pending job, then looks for the tapped trip by tripId among trips whose headsign
     * differs from the station's searchKey. A match opens TripDetailFragment with the city,
     * station and trip as JSON strings. Loading turns off 500 ms later whether or not a trip
     * matched; a null timetable turns it off at once.
     */
    private fun onTimetableLoaded(station: Station, i: Int, tt: CurrentTrips?) {
        setPendingJob(null)
        if (tt == null) {
            App.logError("No timetable received")
            onTimetableDismissed()
            return
        }
        val trip =
            tt.trips.filter { it.tripHeadsign != station.searchKey }
                .firstOrNull { it.tripId == i }
        trip?.let { t ->
            getMainActivity()?.let {
                val cityJson = app.currentCity.json.toString()
                val startStationJson = station.json.toString()
                val tripJson = t.json.toString()
                val tripDetailFragment =
                    TripDetailFragment(i, cityJson, startStationJson, tripJson)
                startFragment(tripDetailFragment)
            }
        }

        postDelayedAction(500) {
            onTimetableDismissed()
        }
    }

    /**
     * Evaluated once, when the fragment is constructed.
     */
    override val screenName = App.getTranslation("search_trip_detail_fragment_title")

    override val fragmentId = tag

    override fun isToolbarHidden() = true

    companion object {
        /**
         * Shared by formatTime across all instances of this fragment.
         */
        private val calendar: Calendar = Calendar.getInstance()
    }
}
