/*
 * Shows one station's stops on a Google map and a live departure list for the stop the user taps.
 * The station arrives as a JSON string in the fragment arguments. Setup waits for both the layout
 * callback and the map callback, in either order. It then loads stops in the background, renders a
 * marker bitmap per stop with its code drawn on it, and places the markers. A marker tap selects a
 * stop, opens the bottom sheet and loads that stop's timetable; while resumed, a 15-second loop
 * drops departed trips and refreshes the walking time.
 */
package app.brivirel

import com.miletor.urbi.online.distanceKm
import com.miletor.urbi.online.dpToPx
import com.miletor.urbi.online.findChildViewChecked
import com.miletor.urbi.online.findTextView
import com.miletor.urbi.online.formatMinutes
import com.miletor.urbi.online.minutesDifference
import com.miletor.urbi.online.createBackgroundTask
import com.miletor.urbi.online.setVisibleOrGone
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ids.ColorIds
import app.ids.DimenRes2
import app.ids.DrawableRes
import app.ids.IdConstants
import app.ids.ViewIds
import app.location.BaseMapFragment
import app.model.CurrentTrips
import app.model.CurrentTrips.UpcomingTrip
import app.model.Station
import app.model.StopList
import app.model.StopPoint
import com.miletor.urbi.online.App
import com.miletor.urbi.online.CustomResources
import com.miletor.urbi.online.MainActivity
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

/**
 * The no-argument constructor is the one the framework uses on recreation, so the station must
 * travel in the arguments and not in a field.
 */
open class BriviRelMapFragment() : BaseMapFragment() {

    companion object {}

    /**
     * Stores the station JSON in the arguments; onViewCreated parses it back with
     * Station(JSONObject(...)), so it must be a valid JSON object string.
     */
    constructor(station: String) : this() {
        arguments = bundleOf("station" to station)
    }

    override val fragmentId: String
        get() = logTag

    private val logTag = "BriviRelMapFragment"
    private val title = App.getTranslation("title_station_map_fragment")
    /**
     * isToolbarHidden returns this constant, so the toolbar is always reported hidden.
     */
    private val bottomSheetEnabled: Boolean = true

    /**
     * Collects every stop position drawn by drawStops and is never reset, so positions from
     * earlier calls stay inside the bounds that later calls fit.
     */
    private val boundsBuilder = LatLngBounds.builder()

    private lateinit var station: Station

    /**
     * Reused by updateCurrentTime instead of allocating a new Calendar on each refresh.
     */
    private val calendar = Calendar.getInstance()
    private var stops: MutableList<StopPoint> = mutableListOf()

    private lateinit var listTimetable: RecyclerView
    private lateinit var bottomSheetTimetable: LinearLayout

    private lateinit var progressBottomSheet: ProgressBar
    private lateinit var emptyText: TextView

    private lateinit var imagePlace: ImageView
    private lateinit var stationName: TextView
    private lateinit var stationPlatform: TextView

    private lateinit var walkingDistance: TextView

    /**
     * Minutes since local midnight, 0..1439; 14:35 gives 14 * 60 + 35 = 875.
     */
    private var currentMinutes = 0

    private var markerTextColor: Int = 0

    /**
     * Default only; buildStopMarkers overwrites it from the dimension resource before any marker
     * is drawn.
     */
    private var markerTextSize: Float = 32f

    /**
     * Added to half the bitmap height to place the text baseline in getDrawableWithString; also
     * overwritten in buildStopMarkers.
     */
    private var textBaselineOffset: Float = 4.0f

    private var stopIconBitmap: Bitmap? = null

    /**
     * Null until a marker is tapped; it decides bottom sheet visibility, whether walking distance
     * is computed, and the camera target in drawStops.
     */
    private var selectedStop: StopPoint? = null

    private val timetableAdapter = TimetableAdapter()

    /**
     * One entry per stop whose base bitmap could be made, rebuilt on each stop load and searched
     * by stop id when markers are drawn.
     */
    private var stopMarkers: MutableList<StopMarkerIcon> = mutableListOf()

    /**
     * Departure minute of the first listed trip; refreshItems prunes the list only once
     * currentMinutes passes it, so pruning runs at most about once per departure.
     */
    private var nextDepartureTime: Int = 0

    /**
     * Handle of the refresh loop, so onPause can cancel it and startRefreshLoop can avoid starting
     * a second one.
     */
    private var refreshJob2: Job? = null

    /**
     * Binds the views and registers a global layout listener that fires on every layout pass; once
     * routesLoaded is set, tryStartMapSetup makes the later calls return at once.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = CustomResources.Companion.inflateBinding(inflater, IdConstants.fragment_station_routes_map, container, false) as ViewGroup
        listTimetable = root.findViewById(ViewIds.list_timetable)
        bottomSheetTimetable = root.findViewById(ViewIds.bottom_sheet_timetable)

        progressBottomSheet = root.findViewById(ViewIds.progress_bottom_sheet)
        emptyText = root.findViewById(ViewIds.empty_text)

        imagePlace = root.findViewById(ViewIds.image_place)
        stationName = root.findViewById(ViewIds.station_name)
        stationPlatform = root.findViewById(ViewIds.station_platform)

        walkingDistance = root.findViewById(ViewIds.walking_distance)

        val mapFragment = childFragmentManager.findFragmentById(ViewIds.map_fragment) as? SupportMapFragment
        this.mapView = root.rootView
        val mapView = this.mapView
        mapView?.viewTreeObserver?.addOnGlobalLayoutListener {
            onLayoutReady()
        }
        mapFragment?.getMapAsync(this)
        return root
    }

    override val screenName: String get() = title

    override fun onPause() {
        super.onPause()

        refreshJob2?.cancel()

    }

    override fun onResume() {
        super.onResume()

        // Restarts the periodic timetable refresh.
        startRefreshLoop()
    }

    /**
     * The timetable list and adapter are attached here because the views were only bound in
     * onCreateView. The station must be parsed before the map setup can call fetchStopsFromApi.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        listTimetable.layoutManager = LinearLayoutManager(activity)
        listTimetable.adapter = timetableAdapter

        App.logInfo("setBottomSheetVisibility - onCreate()")
        setLoadingState(isLoading = false)
        updateBottomSheetVisibility()

        arguments?.getString("station")?.let { stationBundle ->
            station = Station(JSONObject(stationBundle))
        } ?: run {
            // Without a station argument the fragment removes itself instead of showing an empty
            // map.
            removeThis()
        }

        // onResume calls this too; the isActive guard in startRefreshLoop keeps only one loop
        // running.
        startRefreshLoop()

    }

    /**
     * Sets the vehicleTracking flag; setup still waits until onLayoutReady has set
     * trackingEnabled.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        map = googleMap
        vehicleTracking = true
        tryStartMapSetup()
    }

    /**
     * Markers whose tag is not a StopPoint are ignored. Returning false keeps the map's default
     * marker behaviour (centering and info window) in addition to the selection below.
     */
    override fun onMarkerClick(marker: Marker): Boolean {

        val stop = ((marker.tag as? StopPoint) ?: return false)

        App.logInfo("TimeTableContent: Selected Marker")
        selectedStop = stop
        updateBottomSheetVisibility()
        updateCurrentStopInfoOnBottomSheet(isMoveMap = true)
        loadTimetable(stop)

        return false
    }

    /**
     * Stop loading and timetable loading share one pending-job slot, so starting either cancels an
     * unfinished request of the other.
     */
    private fun getStops() {
        getPendingJob()?.cancel()
        val action = createBackgroundTask({ fetchStopsFromApi() }) { onStopsLoaded(it as StopList?) }
        setPendingJob(action)
    }

    private fun fetchStopsFromApi(): StopList? = apiClient.getStops(station.stationId)

    /**
     * Clears the slot first so a later request does not cancel a finished job. Marker bitmaps are
     * built before drawing because drawStops skips any stop without a bitmap.
     */
    private fun onStopsLoaded(stopsResult: StopList?) {
        setPendingJob(null)
        if (stopsResult != null) {
            stops.clear()
            stops.addAll(stopsResult.getStops())
            buildStopMarkers()
            drawStops()
        } else {
            App.logInfo("StopAPI error")
            app.showToast("Stop API Error")
        }
    }

    /**
     * The request time is captured before the background task starts, so the query reflects the
     * moment of the tap.
     */
    private fun loadTimetable(selectedStop: StopPoint) {

        App.logInfo("TimeTableContent: selected stop ${selectedStop.getStopId()}, selectedStation: ${selectedStop.getStationId()}")
        setLoadingState(isLoading = true)

        getPendingJob()?.cancel()
        val asktime = Date()
        val action = createBackgroundTask({ fetchTimetable(selectedStop, asktime) }, threadName = "Get timetable") {
            onTimetableLoaded(selectedStop, it as CurrentTrips?)
        }
        setPendingJob(action)

    }

    private fun fetchTimetable(selectedStop: StopPoint, asktime: Date): CurrentTrips? {
        return apiClient.getTimeTable(selectedStop.getStationId(), asktime, 2)
    }

    /**
     * The API is queried by station id, so trips are filtered down to the tapped stop id. Each
     * trip's delay is set to currentMinutes.minutesDifference(trip), and a negative getTripDelay
     * marks it flagged. A null result returns early and leaves the loading indicator as it is.
     */
    private fun onTimetableLoaded(selectedStop: StopPoint, result: CurrentTrips?) {
        setPendingJob(null)
        if (result == null) {
            App.logWarning("No timetable received")
            return
        }

        val allTrips = result.getTrips()
        App.logInfo("TimeTableContent: ${allTrips.size}")
        val trips = ArrayList<UpcomingTrip>()

        for (trip in allTrips) if (trip.getStopId() == selectedStop.getStopId()) trips.add(trip)

        for (trip in allTrips) App.logInfo("TimeTableContent: ${trip.getStopId()}")

        App.logInfo("TimeTableContent relevant: ${trips.size}")

        updateCurrentTime()

        for (trip in trips) {
            trip.setDelay(currentMinutes.minutesDifference(trip))

            val newFlag = trip.getTripDelay() < 0
            trip.setFlagged(newFlag)
        }

        timetableAdapter.setItems(
            trips.sortedWith(DepartureTimeComparator())
        )

        // Resetting to 0 makes the following refreshItems prune at once, except at 00:00 exactly,
        // where currentMinutes is also 0.
        nextDepartureTime = 0

        refreshItems()

    }

    /**
     * Runs right after a timetable load and then on every loop tick. Example: with
     * nextDepartureTime 600 (10:00), a tick at 10:00 skips pruning and a tick at 10:01 (601)
     * prunes. An emptied list leaves nextDepartureTime unchanged.
     */
    private fun refreshItems() {
        App.logInfo("refreshItemsCalled")
        updateWalkingDistance()
        updateCurrentTime()
        if (currentMinutes > nextDepartureTime){
            //remove passed timetable Entries
            timetableAdapter.setItems(timetableAdapter.getItems().filter {
                // filter keeps the existing order, so the list stays sorted as set in
                // onTimetableLoaded.
                currentMinutes.toInt().minutesDifference(it) >= 0
            })
            //evaluate next departure time
            val firstTimeTableItem = timetableAdapter.getItems().firstOrNull()
            if (firstTimeTableItem != null) {
                App.logInfo("FirstTimetableItem: Departure Time: ${formatMinutes(firstTimeTableItem.getDeparture())}, Time: ${formatMinutes(currentMinutes)}")
                nextDepartureTime = firstTimeTableItem.getDeparture()
            }
        }

        // setItems never notifies, so this call is what makes the RecyclerView redraw both pruned
        // and freshly loaded items.
        timetableAdapter.notifyDataSetChanged()
        App.logInfo("setBottomSheetVisibility - refreshItems()")
        // Hiding the progress bar first lets updateEmptyState pass its guard and decide whether
        // the empty message shows.
        setLoadingState(isLoading = false)
        updateEmptyState()
    }

    private fun updateBottomSheetVisibility() {
        bottomSheetTimetable.setVisibleOrGone(selectedStop != null)
    }

    /**
     * Adds 290 dp of bottom padding so markers and the camera target stay above the bottom sheet
     * when it is open.
     */
    private fun setMapPadding(padding: Boolean) {
        val mapPadding   = if (padding) 290F.dpToPx() else 0
        map?.setPadding(0, 0, 0, mapPadding)
    }

    /**
     * Progress and empty text are shown as opposites; updateEmptyState later hides the empty text
     * again when there are items.
     */
    private fun setLoadingState(isLoading: Boolean) {
        progressBottomSheet.setVisibleOrGone(isLoading)
        emptyText.setVisibleOrGone(!isLoading)
    }

    private fun updateEmptyState() {
        // Returns while loading so the empty message never shows over the progress bar.
        if (progressBottomSheet.visibility != View.GONE) return
        val isEmpty = timetableAdapter.getItems().isEmpty()
        emptyText.setVisibleOrGone(isEmpty)
        val message = String.format(App.getTranslation("station_routes_map_no_data"), "120")
        emptyText.text     =    message
    }

    private fun updateCurrentTime() {
        calendar.timeInMillis =     System.currentTimeMillis()
        currentMinutes =            calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE)
    }

    /**
     * The bottom-sheet bitmap is the plain base marker, without the stop code. The platform line
     * is hidden when the code is null or empty. The camera moves only when asked and the stop has
     * a location; drawStops calls this without moving.
     */
    private fun updateCurrentStopInfoOnBottomSheet(isMoveMap: Boolean = false) {
        stopIconBitmap = getMarkerBaseBitmap()
        val stopData = selectedStop
            ?: return
        val position = stopData.getLocation()
        imagePlace.setImageBitmap(stopIconBitmap)
        App.logInfo("StopName: ${stopData.getName()}")
        stationName.text =      stopData.getName()
        stationPlatform.text =  String.format(App.getTranslation("station_map_platform"), stopData.getCode())

        val platformVisibility =
            if (stopData.getCode().isNullOrEmpty()) View.GONE
            else View.VISIBLE

        stationPlatform.visibility = platformVisibility
        setMapPadding(true)

        if (isMoveMap && position != null) {
            map?.animateCamera(CameraUpdateFactory.newLatLngZoom(position, 15F))
        }
    }

    /**
     * Returns early, leaving any earlier text, when no stop is selected, the stop has no location,
     * or no user location is available. Example: 1.2 km gives 1200 m and 1200 / 50.00004 = 23.99,
     * shown as 23 minutes. At 5001 m the value reaches 100 and the label is hidden.
     */
    private fun updateWalkingDistance(){
        val stationLocation = selectedStop?.getLocation() ?: return
        val mainActivity = activity as? MainActivity ?: return
        val userLocation = mainActivity.getLocation() ?: return

        val userGoogleLocation = LatLng(userLocation.getLat(), userLocation.getLon())
        val distance = stationLocation.distanceKm(userGoogleLocation)
        val distanceInt = (distance * 1000).toInt()
        // metres walked per minute
        val stepDistance = 50.00004
        val stepsTillStation = (distanceInt / stepDistance).toInt()
        walkingDistance.text = String.format(App.getTranslation("station_map_in_minutes"), stepsTillStation)
        walkingDistance.visibility = if (stepsTillStation>=100) View.GONE else View.VISIBLE

    }

    /**
     * Needs trackingEnabled from onLayoutReady and vehicleTracking from onMapReady. Setting
     * routesLoaded afterwards makes the setup run once; getStops is handed to refreshRoutes as a
     * callback.
     */
    private fun tryStartMapSetup() {
        if (!trackingEnabled || !vehicleTracking || routesLoaded) {
            return
        }
        enableLocationLayer()
        refreshRoutes(::getStops)
        routesLoaded = true
    }

    /**
     * The loop runs refreshItems at once and then every 15 seconds until cancelled in onPause.
     */
    private fun startRefreshLoop() {
        // An active job prevents a second refresh loop from being launched.
        val existingJob = refreshJob2
        if (existingJob != null && existingJob.isActive) {
            return
        }

        refreshJob2 =   launch {
            while (isActive) {
                refreshItems()
                delay(15000L)
            }
        }
    }

    /**
     * Stops with no location or no prepared bitmap are skipped. If a selected stop exists, the
     * camera zooms to the last matching position; otherwise it fits all collected positions with
     * 32 px padding.
     */
    private fun drawStops() {
        App.logInfo("drawStops: getStopMarker")
        var selectedPosition: LatLng? = null
        App.logInfo("drawStops: zoomPos")
        App.logInfo("drawStops: iterate start")
        for (stop in stops) {
            App.logInfo("drawStops: item")
            val position = stop.getLocation() ?: continue
            App.logInfo("drawStops: startPos")
            val bitmap = findStopMarkerBitmap(stop.getStopId()) ?: continue

            val markerOptions = MarkerOptions()
                .position(position)
                .icon(BitmapDescriptorFactory.fromBitmap(bitmap))


            App.logInfo("drawStops: comparison")
            // The match is by station id, not stop id, so every stop of the selected stop's
            // station matches and the last one sets the camera position.
            if (selectedStop != null && stop.getStationId() == selectedStop?.getStationId()) {
                updateCurrentStopInfoOnBottomSheet()
                selectedPosition = position
            }
            App.logInfo("drawStops: addingMarker" )
            boundsBuilder.include(position)
            // The StopPoint tag is what onMarkerClick reads back to identify the tapped stop.
            map?.addMarker(markerOptions)?.setTag(stop)
        }

        if (selectedPosition != null) {
            setMapPadding(true)
            map?.animateCamera(CameraUpdateFactory.newLatLngZoom(selectedPosition, 15F))

        } else {
            setMapPadding(false)
            try{
                // LatLngBounds.Builder.build throws when no point was included, for example when
                // no stop had a location; the catch leaves the camera unchanged.
                map?.animateCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 32))
            }catch (e: Exception){
                App.logInfo("Empty bounds")
            }

        }
    }

    private fun getMarkerBaseBitmap(): Bitmap? {
        return drawableToBitmap(DrawableRes.stop_marker)
    }

    /**
     * Pairs a stop with its marker bitmap; the bitmap is null when drawing the text failed, and
     * drawStops then skips that stop.
     */
    data class StopMarkerIcon(val stop: StopPoint, val marker: Bitmap?)

    /**
     * Color, size and offset are read before the loop because getDrawableWithString reads
     * textBaselineOffset from the field. Each stop gets a fresh base bitmap; stops without a code
     * use the base unchanged, and stops whose base cannot be made get no entry.
     */
    private fun buildStopMarkers() {
        stopMarkers.clear()
        markerTextColor = ContextCompat.getColor(requireContext(), ColorIds.marker_text)
        markerTextSize =    resources.getDimension(DimenRes2.marker_text_size)
        textBaselineOffset = resources.getDimension(DimenRes2.marker_text_offset)
        App.logInfo("MarkerTextSizeDimen: $markerTextSize")

        stops.forEach { stop ->
            val bitmap = getMarkerBaseBitmap() ?: return@forEach
            val numberText = stop.getCode()

            if (numberText != null) {
                val markerBitmap = getDrawableWithString(
                    base = bitmap,
                    widthDp = null,
                    heightDp = null,
                    text = numberText,
                    textColor = markerTextColor,
                    textSize = markerTextSize
                )
                stopMarkers.add(StopMarkerIcon(stop, markerBitmap))
            } else {
                stopMarkers.add(StopMarkerIcon(stop, bitmap))
            }
        }

        App.logInfo("BriviRelMapFragment: stops: ${stops.size}")
        App.logInfo("BriviRelMapFragment: stopMarkers: ${stopMarkers.size}")
    }

    /**
     * A trip whose getTripDelay is Int.MAX_VALUE gets a "~" prefix or the "~1 min" text. For the
     * realtime path, delta ≤ 1 shows under a minute, and delta 5 shows the x_minutes text with 4.
     * Above 60 the path falls back to the clock time of departure.
     */
    private fun formatArrivalText(useRealtime: Boolean, trip: UpcomingTrip): String {
        if (!useRealtime) {
            return if (trip.getTripDelay() != Int.MAX_VALUE) formatMinutes(trip.getDeparture()) else "~" + formatMinutes(trip.getDeparture())
        }

        val delta = currentMinutes.minutesDifference(trip)
        var minutesTxt = "~1 min"
        return when {
            delta in Int.MIN_VALUE..0 -> {
                if (trip.getTripDelay() != Int.MAX_VALUE) "<1 min" else minutesTxt
            }

            delta == 1 -> {
                if (trip.getTripDelay() != Int.MAX_VALUE) "<1 min" else minutesTxt
            }

            delta in 2..60 -> {
                if (trip.getTripDelay() != Int.MAX_VALUE) String.format(
                    App.getTranslation("x_minutes"),
                    (delta - 1).toString()
                ) else "~" + String.format(App.getTranslation("x_minutes"), (delta - 1).toString())
            }

            else -> if (trip.getTripDelay() != Int.MAX_VALUE) formatMinutes(trip.getDeparture()) else "~" + formatMinutes(
                trip.getDeparture()
            )
        }
    }

    /**
     * Compares the argument with each entry's stop id and returns the first match's bitmap, or
     * null when there is no entry or its bitmap is null.
     */
    private fun findStopMarkerBitmap(stationId: Int): Bitmap? {
        return stopMarkers.firstOrNull { it.stop.getStopId() == stationId }?.marker
    }

    /**
     * The blue location layer is enabled only when location permission is already granted; nothing
     * here asks for it.
     */
    private fun enableLocationLayer() {
        val mainActivity = app
        if (mainActivity.hasLocationPermission()) {
            map?.setMyLocationEnabled(true)
        }
    }

    private fun onLayoutReady() {
        trackingEnabled = true
        tryStartMapSetup()
    }

    /**
     * Returns null without a context or on any exception, including a base bitmap with no config.
     * Output defaults to the base size. Text is centred horizontally at width / 2, with its
     * baseline at integer height / 2 plus the offset; a 96 px tall base with offset 4 puts the
     * baseline at y 52.
     */
    private fun getDrawableWithString(base: Bitmap, widthDp: Float? = null, heightDp: Float? = null, text: String, textColor: Int, textSize: Float): Bitmap? {
        if (context == null) return null
        return try {
            val outputWidth = if (widthDp == null) base.width else widthDp.dpToPx()
            val outputHeight = if (heightDp == null) base.height else heightDp.dpToPx()
            val overlay = Bitmap.createBitmap(outputWidth, outputHeight, base.config!!)
            val canvas = Canvas(overlay)
            canvas.drawBitmap(base, 0f, 0f, null)

            val paint = Paint().apply {
                color = textColor
                this.textSize = textSize
                textAlign = Paint.Align.CENTER
                isAntiAlias = true
                typeface = Typeface.DEFAULT_BOLD
            }

            val centerY = base.height / 2 + textBaselineOffset
            canvas.drawText(
                text, (base.width / 2).toFloat(),
                centerY, paint
            )
            overlay
        } catch (e: Exception) {
            null
        }
    }

    override fun isToolbarHidden(): Boolean {
        return bottomSheetEnabled
    }

    /**
     * Orders trips by the value stored with setDelay in onTimetableLoaded, ascending, not by
     * getDeparture.
     */
    private class DepartureTimeComparator : Comparator<UpcomingTrip> {
        override fun compare(o1: UpcomingTrip, o2: UpcomingTrip): Int = compareValues(o1.getDelay(), o2.getDelay())
    }

    /**
     * Looks its child views up once per holder so binding only sets values.
     */
    private inner class TripViewHolder(container: ViewGroup) : RecyclerView.ViewHolder(container) {

        private val container =      container
        private val routeIcon =      container.findViewById<ImageView>(ViewIds.route_icon)
        private val routeNumber =    container.findTextView(ViewIds.route_number)
        private val destination =    container.findTextView(ViewIds.destination)
        private val arrivalText =    container.findTextView(ViewIds.arrival_text)
        private val flaggedIcon =    container.findChildViewChecked(ViewIds.flagged_icon) as ImageView

        /**
         * Returns before touching any view when no main activity is available, so a recycled row
         * keeps its previous content.
         */
        fun bindTrip(
            trip: UpcomingTrip,
            useRealtime: Boolean,
            onClick: () -> Unit
        ) {
            val activity =  getMainActivity()
                ?: return
            container.setOnClickListener { onClick() }

            routeIcon.setImageResource(
                App.typeIcons[trip.getRouteType()] ?: DrawableRes.default_route_icon.also {
                    App.logInfo("Unknown route type: ${trip.getRouteType()}")
                }
            )

            // Only the bit with value 2 of the trip flags controls the flagged icon; other bits
            // are ignored here.
            val flaggedVisibility = trip.getTripFlags() and 2
            flaggedIcon.setVisibleOrGone(flaggedVisibility != 0)
            routeNumber.text = trip.getRouteShortName() ?: "--"
            routeNumber.setTextColor(
                activity.getTabColor(trip.getRouteType())
            )
            destination.text = trip.getTripHeadsign()
            // Selecting the text view lets a marquee-ellipsized destination scroll, if the layout
            // sets that ellipsize mode.
            destination.isSelected = true
            arrivalText.text =  formatArrivalText(useRealtime, trip)

        }
    }

    /**
     * setItems replaces the list reference without notifying, so callers must call
     * notifyDataSetChanged afterwards, as refreshItems does.
     */
    private inner class TimetableAdapter : RecyclerView.Adapter<TripViewHolder>() {
        private var items: List<UpcomingTrip> = emptyList()

        fun setItems(c: List<UpcomingTrip>) {
            items = c
        }

        fun getItems () : List<UpcomingTrip> {
            return items
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TripViewHolder {
            val root = CustomResources.Companion.inflate2(layoutInflater, IdConstants.item_timetable, parent) as ViewGroup
            return TripViewHolder(root)
        }

        override fun onBindViewHolder(holder: TripViewHolder, position: Int) {
            // Rows always use the realtime text, and the click handler does nothing.
            holder.bindTrip(items[position], useRealtime = true,){}
        }

        override fun getItemCount(): Int = items.size

        override fun onViewRecycled(holder: TripViewHolder) {

        }

    }

}
