/*
 * Shows a trip on a Google map. The layout's SupportMapFragment calls onMapReady, which loads the
 * trip by its id in the background. Each stop with known coordinates then becomes a marker and a
 * point of one line, and the camera is fitted to those stops.
 */
package app.tripdetail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import app.ids.IdConstants
import app.ids.ViewIds
import app.location.ErrorHandlingFragment
import app.model.Trip
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import com.miletor.urbi.online.App
import com.miletor.urbi.online.CustomResources
import com.miletor.urbi.online.createBackgroundTask

/**
 * The map TripDetailFragment's toolbar action opens: the trip's stops from getTrip(tripId) as
 * markers joined by a line. Station and city are kept in the arguments as the caller passes them.
 */
class NextScreen() : ErrorHandlingFragment(), OnMapReadyCallback {
    override val fragmentId: String = "TripMap"
    override val screenTitle: String get() = App.getTranslation("trip_map")

    constructor(tripId: Int, station: String?, city: String?) : this() {
        // The trip id lives in the arguments rather than in a field, and onMapReady reads it back
        // from there.
        arguments = bundleOf("trip" to tripId, "station" to station, "city" to city)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = CustomResources.Companion.inflateBinding(inflater, IdConstants.fragment_map, container, false)
        (childFragmentManager.findFragmentById(ViewIds.map_fragment) as? SupportMapFragment)?.getMapAsync(this)
        return view
    }

    override fun onMapReady(map: GoogleMap) {
        // Without arguments nothing loads; with arguments but no "trip" key, getInt gives 0.
        val tripId = arguments?.getInt("trip") ?: return
        // A null result draws nothing on the map.
        setPendingJob(createBackgroundTask({ apiClient.getTrip(tripId) }) { (it as Trip?)?.let { trip -> showTrip(map, trip) } })
    }

    private fun showTrip(map: GoogleMap, trip: Trip) {
        val bounds = LatLngBounds.builder()
        val line = PolylineOptions()
        var count = 0
        for (stop in trip.stopTimes) {
            // A stop without coordinates is left out of the markers, the bounds and the line, so
            // the line runs straight on to the next located stop.
            val gps = stop.stopGps ?: continue
            val position = LatLng(gps.lat, gps.lon)
            map.addMarker(MarkerOptions().position(position).title(stop.stopName))
            bounds.include(position)
            line.add(position)
            count++
        }
        // LatLngBounds.Builder.build throws when no point was included, so the count guards it.
        // For example, 3 stops with one lacking GPS give 2 markers and a 2-point line.
        if (count > 0) {
            map.addPolyline(line)
            // The 32 pixels of padding keep the outermost markers inside the view.
            map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), 32))
        }
    }
}
