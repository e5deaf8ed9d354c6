/*
 * Shows one route on a map. The route and its ordered station departures arrive as JSON text in
 * the fragment arguments and are parsed in onCreate. Each departure is matched to a station with
 * GPS coordinates to build the stop list. Drawing waits for two signals: a global layout pass on
 * the root view and the map becoming ready. Whichever comes second lets loadRouteIfReady install
 * the info window adapter and refresh routes once; drawRouteStops then adds markers, a polyline
 * and a camera fit from the stop list.
 */
package app.route

import androidx.core.os.bundleOf
import app.ids.IdConstants
import app.ids.ViewIds
import app.location.BaseMapFragment
import app.model.GpsLocation
import app.model.Route
import com.miletor.urbi.online.App
import com.miletor.urbi.online.CustomResources
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.TextView
import org.json.JSONArray
import org.json.JSONObject

open class RouteMapFragment() : BaseMapFragment() {
    private val tag = "RouteMapFragment"
    private lateinit var route: Route
    private val title = App.getTranslation("title_route_map_fragment")
    /**
     * Stays -1 until onCreate reads it; Bundle.getInt returns 0 if the key is missing from a
     * present bundle.
     */
    private var directionId = -1
    /**
     * The order of this list sets the stop order, so it decides the terminal markers and the path
     * the polyline follows.
     */
    private var departures: List<Route.Trip.StationDeparture> = mutableListOf()
    /**
     * Filled only by buildStops. It can be shorter than departures, because departures without a
     * matching station or GPS position are dropped.
     */
    private var stops = mutableListOf<StationMapModel>()

    private val canNavigateBack = true

    // Layout of the marker info window
    private val requestCode = IdConstants.map_info_window

    override val screenName: String
        get() = title

    /**
     * Packs the values into the arguments bundle, so they survive fragment recreation through the
     * no-argument constructor. The route and departures are JSON strings that onCreate parses
     * back.
     */
    @Suppress("unused")
    constructor(
        route: String,
        directionId: Int,
        departures: String
    ) : this() {
        val bundle = bundleOf(
            ARG_ROUTE to route,
            ARG_DIRECTION_ID to directionId,
            ARG_DEPARTURES to departures
        )
        this.arguments = bundle
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        @Suppress("DEPRECATION")
        val bundle = arguments
        // With no route JSON the fragment asks to remove itself.
        val routeJson = bundle?.getString(ARG_ROUTE)
        if (routeJson != null) {
            val json = JSONObject(routeJson)
            this.route = Route(json)
        } else {
            removeThis()
        }
        @Suppress("DEPRECATION")
        val d = arguments
        if (d != null) {
            directionId = d.getInt(ARG_DIRECTION_ID)
        } else {
            removeThis()
        }
        @Suppress("DEPRECATION")
        val g = arguments
        if (g != null) {
            val json = g.getString(ARG_DEPARTURES)
            if (json != null) {
                val jsonArray = JSONArray(json)
                // Maps each array index to a StationDeparture in order, so an array of three
                // objects yields three departures with the same order.
                this.departures = (0 until jsonArray.length()).map { index ->
                    Route.Trip.StationDeparture(jsonArray.getJSONObject(index))
                }.toList()
                // Runs only when departures JSON is present; without it stops stays empty and
                // drawRouteStops draws nothing.
                this.buildStops()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view =
            CustomResources.Companion.inflateBinding(inflater, IdConstants.fragment_map, container, false) as ViewGroup
        val mapFragment =
            childFragmentManager.findFragmentById(ViewIds.map_fragment) as? SupportMapFragment
        mapView = view.rootView
        mapView?.let {
            val vto: ViewTreeObserver? = it.getViewTreeObserver()
            // The listener is not removed, so it fires on every layout pass; the routesLoaded
            // check in loadRouteIfReady keeps the load to a single run.
            vto?.addOnGlobalLayoutListener {
                this.trackingEnabled = true
                this.loadRouteIfReady()
            }
        }

        // Delivers the map to onMapReady, with this fragment as the callback.
        mapFragment?.getMapAsync(this)
        return view
    }

    override fun onMapReady(googleMap: GoogleMap) {
        this.map = googleMap
        // The second readiness flag; the first is trackingEnabled, set by the layout listener.
        this.vehicleTracking = true
        loadRouteIfReady()
    }

    override fun isToolbarHidden(): Boolean {
        return canNavigateBack
    }

    override val fragmentId: String
        get() = tag

    private fun loadRouteIfReady() {
        // Three-flag gate. If layout happens first, only trackingEnabled is set and nothing runs;
        // when onMapReady then sets vehicleTracking, the body runs once and sets routesLoaded, so
        // later layout passes skip it.
        if (this.trackingEnabled && this.vehicleTracking && !this.routesLoaded) {
            this.map?.setInfoWindowAdapter(
                InfoWindowAdapter(requestCode) { marker, parent ->
                    this.onMarkerClickAction(
                        marker,
                        parent
                    )
                }
            )
            // drawRouteStops is handed to refreshRoutes as its callback rather than called
            // directly.
            this.refreshRoutes { drawRouteStops() }
            // Set right after the call, not inside the callback, so re-entry is blocked even
            // before drawing happens.
            this.routesLoaded = true
        }
    }

    private fun drawRouteStops() {
        if (this.map == null) return
        val ma = this.getMainActivity() ?: return
        // Collects every stop position; it is later used to fit the camera to the whole route.
        val builder = LatLngBounds.builder()
        val routeTypeColor = ma.getTabColor(route.routeType)
        val polylineOptions = PolylineOptions()
            .width(12f)
            .color(routeTypeColor)

        for (s in stops.withIndex()) {
            val latLong = LatLng(s.value.gps.lat, s.value.gps.lon)

            // The first and last stops are flagged as terminals. With 5 stops, index 0 is the
            // start and index 4 the end; with a single stop, both flags are true.
            val termStart = s.index == 0
            val termEnd = s.index == stops.size - 1
            val name = s.value.departure.stationName
            val markerBitmap = createStationMarkerBitmap(
                termEnd,
                termStart,
                22f,
                16f,
                this.getColorByKey(route.routeType)
            )
            builder.include(latLong)
            polylineOptions.add(latLong)

            // A stop whose bitmap is null gets no marker, but it still extends the polyline and
            // the bounds.
            if (markerBitmap != null) {
                val options = MarkerOptions()
                    .position(latLong)
                    .anchor(0.5f, 0.5f)
                    .title(name)
                    .icon(BitmapDescriptorFactory.fromBitmap(markerBitmap))
                this.map?.addMarker(options)
            }

        }
        // LatLngBounds.Builder.build throws when no point was included, so the polyline and camera
        // step runs only with at least one stop; 32 is the padding in pixels around the bounds.
        if (stops.isNotEmpty()) {
            this.map?.let { map ->
                map.addPolyline(polylineOptions)
                val cameraUpdate = CameraUpdateFactory.newLatLngBounds(builder.build(), 32)
                map.animateCamera(cameraUpdate)
            }
        }
    }

    /**
     * Called by the InfoWindowAdapter with the window's view. It always hides the placeholder;
     * only for a non-null marker does it show the info block with the marker title.
     */
    private fun onMarkerClickAction(marker: Marker?, parent: View) {

        val tempInfo = parent.findViewById<View>(ViewIds.temp_info)
        val markerInfo = parent.findViewById<View>(ViewIds.marker_info)
        tempInfo.visibility = View.GONE
        if (marker != null) {
            markerInfo.visibility = View.VISIBLE
            parent.findViewById<TextView>(ViewIds.text_title).text = marker.title
        }
    }

    /**
     * Does a linear search of all stations for each departure, so the cost grows with departures
     * times stations. The first matching stationId wins.
     */
    private fun buildStops() {
        val stations = app.database.stations
        for (departure in departures) {
            val station = stations.firstOrNull { it.stationId == departure.stationId }
            if (station != null) {
                val gps = station.gps
                gps?.let {
                    stops.add(StationMapModel(departure, it))
                }
            }
        }
    }

    companion object {
        private const val ARG_ROUTE = "route"
        private const val ARG_DIRECTION_ID = "direction_id"
        private const val ARG_DEPARTURES = "departures"
    }

    /**
     * Equality and hash are both built from departure and gps, so two models are equal only when
     * both parts are equal.
     */
    class StationMapModel(
        val departure: Route.Trip.StationDeparture,
        val gps: GpsLocation
    ) {
        override fun toString(): String {
            return "StationMapModel(departure=$departure, gps=$gps)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is StationMapModel) return false

            if (departure != other.departure) return false
            if (gps != other.gps) return false

            return true
        }

        override fun hashCode(): Int {
            var result = departure.hashCode()
            // Combines the two hashes with the usual 31 multiplier, consistent with equals.
            result = 31 * result + gps.hashCode()
            return result
        }


    }
}
