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
import f2.b_2 as CameraUpdateFactory
import f2.c_2 as GoogleMap
import h2.c_2 as BitmapDescriptorFactory
import h2.i_2 as Marker
import h2.j_2 as MarkerOptions
import h2.m_2 as PolylineOptions
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.TextView
import org.json.JSONArray
import org.json.JSONObject

/**
 * Map of one route direction. Its inputs arrive as JSON strings in the argument bundle, so only
 * the no-argument constructor is needed when the system re-creates the fragment.
 */
open class RouteMapFragment() : BaseMapFragment() {
    private val tag = "RouteMapFragment"
    private lateinit var route: Route
    private val title = App.getString("title_route_map_fragment")
    private var directionId = -1
    private var departures: List<Route.Trip.StationDeparture> = mutableListOf()
    private var stops = mutableListOf<StationMapModel>()

    private val canNavigateBack = true

    // Layout of the marker info window
    private val requestCode = IdConstants.map_info_window

    override val screenName: String
        get() = title

    /**
     * Packs the route, direction and departures under the ARG_ keys that onCreate reads back.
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
        val bundle = y()
        val routeJson = bundle?.getString(ARG_ROUTE)
        // Without a route JSON there is nothing to draw, so the fragment asks to close.
        if (routeJson != null) {
            val json = JSONObject(routeJson)
            this.route = Route(json)
        } else {
            closeFragment()
        }
        @Suppress("DEPRECATION")
        val d = y()
        if (d != null) {
            directionId = d.getInt(ARG_DIRECTION_ID)
        } else {
            closeFragment()
        }
        @Suppress("DEPRECATION")
        val g = y()
        if (g != null) {
            val json = g.getString(ARG_DEPARTURES)
            if (json != null) {
                val jsonArray = JSONArray(json)
                // Departures keep their array order. buildStops and drawRouteStops rely on it, so
                // the first and last entries become the terminal markers.
                this.departures = (0 until jsonArray.length()).map { index ->
                    Route.Trip.StationDeparture(jsonArray.getJSONObject(index))
                }.toList()
                // Stops are built only when departures were passed. Otherwise stops stays empty
                // and no line, markers or camera move are drawn.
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
            CustomResources.inflateBinding(inflater, IdConstants.fragment_map, container, false) as ViewGroup
        val mapFragment =
            z().g0(ViewIds.map_fragment) as? SupportMapFragment
        mapView = view.rootView
        // The layout listener and onMapReady both call loadRouteIfReady because either can happen
        // first. The listener is never removed and fires on every layout pass.
        mapView?.let {
            val vto: ViewTreeObserver? = it.getViewTreeObserver()
            vto?.addOnGlobalLayoutListener {
                this.setTrackingEnabled(true)
                this.loadRouteIfReady()
            }
        }

        mapFragment?.Q1(this)
        return view
    }

    override fun onMapReady(googleMap: GoogleMap) {
        this.setMap(googleMap)
        this.setVehicleTracking(true)
        loadRouteIfReady()
    }

    override fun isToolbarHidden(): Boolean {
        return canNavigateBack
    }

    override fun getFragmentId(): String {
        return tag
    }

    /**
     * Runs its body at most once. Both flags must be set, one by the layout pass and one by
     * onMapReady, and setRoutesLoaded(true) stops later layout passes from adding the adapter or
     * drawing the route again.
     */
    private fun loadRouteIfReady() {
        if (this.isTrackingEnabled() && this.isVehicleTracking() && !this.isRoutesLoaded()) {
            this.getMap()?.i(
                CustomInfoWindowAdapter(requestCode) { marker, parent ->
                    this.onMarkerClickAction(
                        marker,
                        parent
                    )
                }
            )
            this.refreshRoutes { drawRouteStops() }
            this.setRoutesLoaded(true)
        }
    }

    private fun drawRouteStops() {
        if (this.getMap() == null) return
        val ma = this.getMainActivity() ?: return
        val builder = LatLngBounds.a_2()
        val routeTypeColor = ma.getTabColor(route.routeType)
        val polylineOptions = PolylineOptions()
            .X(12f)
            .h(routeTypeColor)

        for (s in stops.withIndex()) {
            val latLong = LatLng(s.value.gps.lat, s.value.gps.lon)

            // The first and last stops get terminal styling, and a route with a single stop is
            // both start and end.
            val termStart = s.index == 0
            val termEnd = s.index == stops.size - 1
            val name = s.value.departure.stationName
            val markerBitmap = createMarkerBitmap(
                termEnd,
                termStart,
                22f,
                16f,
                this.getColorByKey(route.routeType)
            )
            // Every stop extends the bounds and the line, even when no marker bitmap could be made
            // for it.
            builder.b(latLong)
            polylineOptions.d(latLong)

            if (markerBitmap != null) {
                val options = MarkerOptions()
                    .Y(latLong)
                    .d(0.5f, 0.5f)
                    .a0(name)
                    .T(BitmapDescriptorFactory.a(markerBitmap))
                this.getMap()?.a(options)
            }

        }
        // With no stops the bounds builder holds no points, so the line and camera update are
        // skipped. The value 32 is the margin passed along with the bounds.
        if (stops.isNotEmpty()) {
            this.getMap()?.let { map ->
                map.b(polylineOptions)
                val cameraUpdate = CameraUpdateFactory.a(builder.a(), 32)
                map.c(cameraUpdate)
            }
        }
    }

    /**
     * Swaps the info window from temp_info to marker_info and fills the title with the marker's
     * text. For a null marker temp_info is still hidden.
     */
    private fun onMarkerClickAction(marker: Marker?, parent: View) {

        val tempInfo = parent.findViewById<View>(ViewIds.temp_info)
        val markerInfo = parent.findViewById<View>(ViewIds.marker_info)
        tempInfo.visibility = View.GONE
        if (marker != null) {
            markerInfo.visibility = View.VISIBLE
            parent.findViewById<TextView>(ViewIds.text_title).text = marker.d()
        }
    }

    /**
     * Departures whose station is unknown or has no GPS are dropped. Terminal markers therefore
     * mark the first and last resolved stops, not necessarily the first and last departures. Each
     * lookup scans the whole station list.
     */
    private fun buildStops() {
        val appCache = requireApp()
        val stations = appCache.getDatabase().getStations()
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
     * Equality and hash both use departure and gps, so the two stay consistent.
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
            result = 31 * result + gps.hashCode()
            return result
        }


    }
}
