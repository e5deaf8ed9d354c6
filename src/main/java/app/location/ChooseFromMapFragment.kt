/*
 * Lets the user pick a station, or a group of nearby stations, on a Google map and passes the
 * choice on through sendResult. onCreateView asks for the map asynchronously; onMapReady then
 * wires a cluster manager and the map listeners, moves the camera and starts a background station
 * load whose result fills the clusters and sets the camera bounds. Tapping a station marker
 * selects it and shows the confirm button, and tapping its info window sends it at once. When the
 * "allow_list" argument is set, tapping empty map collects stations within 400 m under one summary
 * marker; tapping that marker or confirming sends the whole list. selectedStation, selectedMarker
 * and displayedStations together decide whether the confirm button is visible and what confirming
 * sends.
 */
package app.location

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.ids.DrawableIds
import app.ids.LayoutIds
import app.ids.ViewIds
import app.model.GpsLocation
import app.model.Network2
import app.model.Station
import com.miletor.urbi.online.App
import com.miletor.urbi.online.CustomResources
import com.miletor.urbi.online.createBackgroundTask
import com.miletor.urbi.online.findChildViewChecked
import com.miletor.urbi.online.setGone
import com.miletor.urbi.online.setVisibleOrGone
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.ClusterItem
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.view.DefaultClusterRenderer
import kotlin.math.max
import kotlin.math.min

class ChooseFromMapFragment() : BaseMapFragment() {

    /**
     * Stores the options in the arguments bundle, so they survive when the fragment is rebuilt
     * through the no-argument constructor. "ticket_tariff" is written only when it is non-null.
     */
    constructor(allowList: Boolean, ticketTariff: String?) : this() {
        val bundle = Bundle()
        bundle.putBoolean("allow_list", allowList)
        if (ticketTariff != null) {
            bundle.putString("ticket_tariff", ticketTariff)
        }
        arguments = bundle
    }


    private lateinit var city: Network2
    /**
     * Holds the last loaded list, including stations without a usable position; filterStationsNear
     * searches it and returns early while it is still null.
     */
    private var stations: List<Station>? = null
    /**
     * Set by tapping a station marker and cleared by an area tap or by any info window closing.
     */
    private var selectedStation: StationMarkerItem? = null
    /**
     * The summary marker dropped by an area tap; onMarkerTap compares taps against it by equality.
     */
    private var selectedMarker: Marker? = null
    private lateinit var confirmButton: View
    private val screenKey = "ChooseFromMap"
    override val screenTitle: String? = App.getTranslation("choose_from_map")
    private val backEnabled = true
    /**
     * Built on first use, which is the first area tap that finds stations.
     */
    private val stationIcon: BitmapDescriptor by lazy { createStationIcon() }
    /**
     * Non-empty only after an area tap found stations, and in that case confirm sends this list
     * instead of a single station.
     */
    private var displayedStations: List<Station> = emptyList()
    private val infoWindowLayout = LayoutIds.markerInfoWindow

    override val screenName: String
        get() = screenKey

    override val fragmentId: String
        get() = screenKey

    // --- UI / lifecycle overrides ---

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The city is read once; it supplies the starting camera position and the type code for
        // the station query.
        city = app.currentCity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The confirm button starts hidden, and updateConfirmButton shows it once something is
        // selected.
        val inflatedView = CustomResources.Companion.inflateBinding(inflater, LayoutIds.fragmentChooseFromMap, container, false) as ViewGroup

        val confirmButton = inflatedView.findChildViewChecked(ViewIds.confirmButton)
        confirmButton.setGone()
        confirmButton.setOnClickListener { view -> onConfirmClick(view) }
        this.confirmButton = confirmButton

        val map = getChildFragmentManager().findFragmentById(ViewIds.mapFragment) as SupportMapFragment
        // The map fragment is a child of this layout, and getMapAsync calls onMapReady on this
        // fragment when the map is ready.
        map.getMapAsync(this)

        return inflatedView
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Only the first result is checked, and 0 is PackageManager.PERMISSION_GRANTED.
        if (grantResults.isNotEmpty() && grantResults[0] == 0) {
            enableMyLocation(false)
        }
    }

    override fun onMapReady(gm: GoogleMap) {
        map = gm

        val gmap = map
        if (gmap != null) {
            // The adapter is given the layout and onMarkerClickAction, which fills the info window
            // view for a marker.
            gmap.setInfoWindowAdapter(InfoWindowAdapter(infoWindowLayout, this::onMarkerClickAction))
            val clusterManager = ClusterManager<StationMarkerItem>(requireContext(), gmap)
            val renderer = StationClusterRenderer(gmap, clusterManager, requireContext())
            clusterManager.setRenderer(renderer)

            // Tapping a station selects it, and tapping its info window sends that station
            // immediately.
            clusterManager.setOnClusterItemClickListener(this::onStationSelected)
            clusterManager.setOnClusterItemInfoWindowClickListener(this::onStationInfoClick)
            clusterManager.setOnClusterClickListener(object : ClusterManager.OnClusterClickListener<StationMarkerItem> {
                override fun onClusterClick(cluster: Cluster<StationMarkerItem>): Boolean {
                    return this@ChooseFromMapFragment.onClusterClick(gmap, cluster)
                }
            })

            // The cluster manager listens for camera idle so that it re-clusters after each pan or
            // zoom; info window clicks go to it as well, so they reach onStationInfoClick.
            gmap.setOnCameraIdleListener(clusterManager)
            // The summary marker is not a cluster item, so taps on it must be caught here before
            // the rest are handed to the cluster manager.
            gmap.setOnMarkerClickListener(object : GoogleMap.OnMarkerClickListener {
                override fun onMarkerClick(marker: Marker): Boolean {
                    return this@ChooseFromMapFragment.onMarkerTap(clusterManager, marker)
                }
            })

            gmap.setOnInfoWindowClickListener(clusterManager)
            // Stops the user zooming out beyond level 9.
            gmap.setMinZoomPreference(9.0f)

            val args = getArguments()

            // Area selection exists only when "allow_list" is true; otherwise map taps do nothing.
            if (args != null && args.getBoolean("allow_list")) {
                gmap.setOnMapClickListener(object : GoogleMap.OnMapClickListener {
                    override fun onMapClick(lng: LatLng) {
                        this@ChooseFromMapFragment.onMapClick(lng)
                    }
                })
            }

            val settings = gmap.getUiSettings()
            settings.setZoomControlsEnabled(false)
            settings.setCompassEnabled(true)
            settings.setMyLocationButtonEnabled(false)

            gmap.setOnInfoWindowCloseListener(object : GoogleMap.OnInfoWindowCloseListener {
                override fun onInfoWindowClose(marker: Marker) {
                    this@ChooseFromMapFragment.onMarkerDeselect(marker)
                }
            })

            gmap.setBuildingsEnabled(true)
            // The camera starts on the city; once the stations arrive they are clustered and the
            // camera target stays inside their bounds, zoom 12 on the mean station position.
            val gps2 = city.gps
            if (gps2 != null) {
                gmap.moveCamera(CameraUpdateFactory.newLatLngZoom(gps2.toLatLng(), 12.0f))
            }
            computeStationBounds(clusterManager) { bounds ->
                clusterManager.cluster()
                gmap.setLatLngBoundsForCameraTarget(bounds.first)
                gmap.moveCamera(CameraUpdateFactory.newLatLngZoom(bounds.second, 12.0f))
            }
        }

        enableMyLocation(true)
    }

    // --- Private helpers ---

    // The stations load in the background, so the bounds reach onBounds once they arrive (only
    // when there are bounds).
    private fun computeStationBounds(clusterManager: ClusterManager<StationMarkerItem>, onBounds: (Pair<LatLngBounds, LatLng>) -> Unit) {
        // Without a tariff argument the query is made with null.
        val ticket = arguments?.getString("ticket_tariff")

        // The callback clusters the new items and passes the bounds on only when updateStations
        // found some.
        loadStations(city.typeCode, ticket) { list ->
            val (b, c) = updateStations(list, clusterManager)
            clusterManager.cluster()
            // c is set exactly when b is, since both come from the same check in updateStations.
            if (b != null) onBounds(Pair(b, c!!))
        }
    }

    /**
     * Adds each station with a usable position to the cluster manager and returns its bounding box
     * and mean position. For example, stations at (50.0, 14.0) and (50.2, 14.4) give bounds from
     * (50.0, 14.0) to (50.2, 14.4) and a centre of (50.1, 14.2).
     */
    private fun updateStations(sl: List<Station>, clusterManager: ClusterManager<StationMarkerItem>): Pair<LatLngBounds?, LatLng?> {
        stations = sl
        // -Double.MAX_VALUE is used because Double.MIN_VALUE is the smallest positive double, not
        // the most negative one.
        var minLat = Double.MAX_VALUE
        var maxLat = -Double.MAX_VALUE
        var minLon = Double.MAX_VALUE
        var maxLon = -Double.MAX_VALUE
        var sumLat = 0.0
        var sumLon = 0.0
        var validCount = 0

        for (station in sl) {
            val gps = station.gps

            if (gps == null) {
                continue
            }

            val lat = gps.lat
            val lon = gps.lon

            // A station with a zero latitude or longitude is logged and left off the map, but it
            // stays in stations.
            if (lat == 0.0 || lon == 0.0) {
                App.logWarning("Invalid station gps position: $station")
                continue
            }

            clusterManager.addItem(StationMarkerItem(gps.toLatLng(), station))
            minLat = min(minLat, lat)
            minLon = min(minLon, lon)
            maxLat = max(maxLat, lat)
            maxLon = max(maxLon, lon)
            sumLat += lat
            sumLon += lon
            validCount++
        }

        // The comparison is strict, so a single station, or stations that all share one latitude
        // or longitude, give null bounds. In that case the camera stays on the city.
        val bounds = if (maxLat > minLat && maxLon > minLon) {
            LatLngBounds(LatLng(minLat, minLon), LatLng(maxLat, maxLon))
        } else {
            null
        }

        val center = if (bounds != null) {
            LatLng(sumLat / validCount.toDouble(), sumLon / validCount.toDouble())
        } else {
            null
        }

        return Pair(bounds, center)
    }

    /**
     * Enables "my location" blue dot on the map if permission is granted.
     */
    private fun enableMyLocation(auto: Boolean) {
        // If setMyLocationEnabled throws SecurityException, the location request below is skipped.
        if (grantPermission("android.permission.ACCESS_FINE_LOCATION", null, auto)) {
            try {
                map?.setMyLocationEnabled(true)
                requestCurrentLocation(false)
            } catch (e: SecurityException) { }
        }
    }

    private fun loadStations(cityId: Int, ticket: String?, onResult: (List<Station>) -> Unit) {
        // Any earlier station query is cancelled before a new one is started.
        getPendingJob()?.cancel()
        // The third lambda receives the query result, which is cast to a nullable station list.
        setPendingJob(createBackgroundTask(
            { queryStations(cityId, ticket) },
            threadName = "Find stations"
        ) { list -> deliverStations(onResult, list as List<Station>?) })
    }

    private fun queryStations(cityId: Int, ticket: String?): List<Station>? {
        return apiClient.getStations(cityId, ticket)
    }

    /**
     * A null result becomes an empty list, which yields null bounds and leaves the map empty.
     */
    private fun deliverStations(onResult: (List<Station>) -> Unit, list: List<Station>?) {
        onResult(list ?: emptyList())
    }

    private fun createStationIcon(): BitmapDescriptor {
        return BitmapDescriptorFactory.fromResource(DrawableIds.stationMarker)
    }


    /**
     * With manual false, a failure shows no toast; a success animates the camera to zoom 15 on the
     * position found.
     */
    private fun requestCurrentLocation(manual: Boolean) {
        if (grantPermission("android.permission.ACCESS_FINE_LOCATION", null, manual)) {
            getLocation({ showLocationFailure(manual) }, { moveCameraTo(it) })
        }
    }

    private fun showLocationFailure(manual: Boolean) {
        if (manual) {
            app.showToast(App.getTranslation("failed_to_get_location"))
        }
    }

    private fun moveCameraTo(location: GpsLocation) {
        map?.animateCamera(CameraUpdateFactory.newLatLngZoom(location.toLatLng(), 15.0f))
    }

    private fun updateConfirmButton() {
        // Visible while either a single station or an area marker is selected.
        confirmButton.setVisibleOrGone(selectedStation != null || selectedMarker != null)
    }


    /**
     * An area selection takes priority; displayedStations is emptied whenever a station marker is
     * tapped, so the two never conflict.
     */
    private fun onConfirmClick(view: View) {
        if (displayedStations.isNotEmpty()) {
            showAllStations()
        } else {
            val item = selectedStation
            item?.let { selectStation(item.station) }
        }
    }

    /**
     * Keeps every station within 400 m of the tapped point. For example, a distanceKm of 0.35
     * gives 350 m and is kept, while 0.45 gives 450 m and is dropped.
     */
    private fun filterStationsNear(lng: LatLng) {
        val stationList = stations ?: return
        val location = GpsLocation(lng.longitude, lng.latitude)
        val nearby = ArrayList<Station>()

        for (station in stationList) {
            val gps = station.gps
            if (gps != null && gps.distanceKm(location) * 1000 < 400.0) {
                nearby.add(station)
            }
        }

        displayedStations = nearby
        // An area tap always clears the single-station choice, so confirm then refers to the area.
        selectedStation = null

        // A tap that finds nothing clears an existing summary marker without a message; with no
        // marker present, it shows the "no stations nearby" toast instead.
        if (nearby.isEmpty()) {
            if (selectedMarker != null) {
                selectedMarker?.remove()
                selectedMarker = null
            } else {
                app.showToast(App.getTranslation("no_stations_nearby"))
            }
        } else {
            // Only one summary marker exists at a time. Its icon is anchored at 0.2 across, and
            // its info window sits above that same point.
            selectedMarker?.remove()
            val options = MarkerOptions()
                .icon(stationIcon)
                .anchor(0.2f, 1.0f)
                .infoWindowAnchor(0.2f, 0.0f)
                .position(lng)
            val marker = map?.addMarker(options)
            if (marker != null) {
                // The title shows the count, as in "<stations>: 3", and onMarkerClickAction writes
                // it into the info window.
                marker.title = App.getTranslation("stations") + ": " + nearby.size
                marker.showInfoWindow()
            }
            selectedMarker = marker
        }

        updateConfirmButton()
    }

    /**
     * Returning false lets the map apply its default tap handling for the marker after the area
     * selection has been dropped.
     */
    private fun onStationSelected(item: StationMarkerItem): Boolean {
        selectedStation = item
        displayedStations = emptyList()
        clearSelectedMarker()
        updateConfirmButton()
        return false
    }

    private fun onStationInfoClick(item: StationMarkerItem) {
        selectStation(item.station)
    }

    /**
     * Zooms one level closer on the cluster, and returning true stops the map's default handling.
     */
    private fun onClusterClick(gmap: GoogleMap, cluster: Cluster<StationMarkerItem>): Boolean {
        zoomTo(gmap, cluster.position)
        return true
    }

    private fun onMarkerTap(
        clusterManager: ClusterManager<StationMarkerItem>,
        marker: Marker
    ): Boolean {
        // A tap on the summary marker sends the whole nearby list straight away.
        if (marker == selectedMarker) {
            showAllStations()
            return true
        }
        return clusterManager.onMarkerClick(marker)
    }

    private fun onMapClick(lng: LatLng) {
        filterStationsNear(lng)
    }

    /**
     * Closing any info window drops the station choice, but selectedMarker is kept, so the button
     * stays visible while an area marker exists.
     */
    private fun onMarkerDeselect(marker: Marker) {
        selectedStation = null
        updateConfirmButton()
    }

    /**
     * Zooms in one step from the current level, for example from 12 to 13.
     */
    private fun zoomTo(gmap: GoogleMap, pos: LatLng) {
        gmap.animateCamera(CameraUpdateFactory.newLatLngZoom(pos, gmap.getCameraPosition().zoom + 1.0f))
    }

    /**
     * Always shows the simple title section and hides the details section, filling the title from
     * the marker when one is given.
     */
    private fun onMarkerClickAction(marker: Marker?, view: View) {
        val infoView = view.findViewById<View>(ViewIds.infoDetails)
        val titleView = view.findViewById<View>(ViewIds.infoSimple)
        infoView.setVisibility(View.GONE)
        titleView.setVisibility(View.VISIBLE)
        if (marker != null) {
            view.findViewById<TextView>(ViewIds.infoTitle).setText(marker.title)
        }
    }

    private fun selectStation(station: Station) {
        sendResult(station)
    }

    private fun clearSelectedMarker() {
        selectedMarker?.remove()
        selectedMarker = null
    }

    private fun showAllStations() {
        sendResult(displayedStations)
    }

    override fun isToolbarHidden(): Boolean {
        return backEnabled
    }

    /**
     * The companion brings this extension into scope throughout the class, mapping lat and lon
     * straight into a LatLng.
     */
    companion object PositionConverter {
        fun GpsLocation.toLatLng(): LatLng {
            return LatLng(lat, lon)
        }
    }

    /**
     * Chooses each station marker's icon by station type from App.typeMarkers, whose values are
     * drawable resource ids stored as Number.
     */
    private class StationClusterRenderer(
        map: GoogleMap,
        clusterManager: ClusterManager<StationMarkerItem>,
        context: Context
    ) : DefaultClusterRenderer<StationMarkerItem>(context, map, clusterManager) {

        private val markerIcons: MutableMap<Int, BitmapDescriptor>
        private val defaultIcon: BitmapDescriptor?

        init {
            val config = App.typeMarkers
            val icons = LinkedHashMap<Int, BitmapDescriptor>(config.size)
            for (entry in config.entries) {
                val iconId = (entry.value as Number).toInt()
                icons[entry.key] = BitmapDescriptorFactory.fromResource(iconId)
            }
            markerIcons = icons
            // Types with no entry of their own fall back to the icon stored under key 3, which may
            // itself be null.
            defaultIcon = markerIcons[3]
        }

        override fun onBeforeClusterItemRendered(item: StationMarkerItem, markerOptions: MarkerOptions) {
            val icon = markerIcons[item.station.stationType] ?: defaultIcon
            markerOptions.icon(icon)
                .anchor(0.5f, 1.0f)
        }

        override fun onClusterItemRendered(clusterItem: StationMarkerItem, marker: Marker) {
            marker.setAnchor(0.5f, 0.0f)
        }
    }

    /**
     * Pairs a station with its precomputed map position for clustering; the marker title is the
     * station's searchKey, and it has no snippet or z-index.
     */
    private class StationMarkerItem(
        private val position: LatLng,
        val station: Station
    ) : ClusterItem {
        override fun getPosition(): LatLng {
            return position
        }

        override fun getZIndex(): Float? {
            return null
        }

        override fun getSnippet(): String? {
            return null
        }

        override fun getTitle(): String? {
            return station.searchKey
        }
    }
}
