/*
 * Provides shared Google Map setup for map screens: camera reset and marker click registration,
 * loading the current city's routes into a table keyed by route id, and turning drawables into
 * marker bitmaps. refreshRoutes resets the camera first and then starts the route load.
 * getVehicleMarkerIcon reads that table, so it only picks a route-type icon after the load
 * callback has run. startTripTracking keeps a single repeating coroutine in refreshJob, and
 * onDestroy cancels it.
 */
package app.location

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.view.ContextThemeWrapper
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.miletor.urbi.online.App
import com.miletor.urbi.online.CustomResources
import com.miletor.urbi.online.dpToPx
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import app.ids.ActionIds
import app.ids.StringIdConstants
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import app.model.Route
import app.model.RouteList

abstract class BaseMapFragment :
  ErrorHandlingFragment(),
  OnMapReadyCallback,
  GoogleMap.OnMarkerClickListener {

  /**
   * Every use below goes through a safe call, so camera and listener setup do nothing until a map
   * is assigned.
   */
  protected var map: GoogleMap? = null
  private var refreshJob: Job? = null
  protected var trackingEnabled = false
  protected var vehicleTracking = false
  protected var mapView: View? = null

  companion object {
    /**
     * Point the camera returns to, at zoom 12, on each reset.
     */
    private val defaultCenter = LatLng(48.1500, 17.1140)
  }

  private fun resetCamera() {
    map?.apply {
      uiSettings.setMapToolbarEnabled(false)
      // The map calls this fragment's onMarkerClick, which returns false, so the map still runs
      // its default click handling.
      setOnMarkerClickListener(this@BaseMapFragment)
      // Stops the user zooming out below level 9.
      setMinZoomPreference(9f)
      moveCamera(CameraUpdateFactory.newLatLngZoom(defaultCenter, 12f))
    }
  }

  protected var routesLoaded = false

  /**
   * A later route with the same id overwrites the earlier one. Entries are never cleared, so ids
   * missing from a newer load stay in the table.
   */
  protected val routesByTripId = HashMap<Int, Route>()

  private fun handleRoutesLoaded(callback: (() -> Unit)?, result: RouteList) {
    result.routes.forEach {
      App.logInfo("Route: ${it.routeId}")

      routesByTripId[it.routeId] = it
    }
    // Runs only after every route is stored, so the callback can already look up vehicle icons.
    callback?.invoke()
  }

  private fun loadRoutes(callback: (() -> Unit)?) {
    val city = app.currentCity

    app.loadCityData(city.typeCode) { handleRoutesLoaded(callback, it) }
  }

  override fun onDestroy() {
    super.onDestroy()
    refreshJob?.cancel()
  }

  /** Draws the station marker drawable, themed with [menu], into a square bitmap. */
  protected fun createStationMarkerBitmap(
    selected: Boolean,
    station: Boolean,
    width: Float = 0f,
    defaultWidth: Float,
    menu: Int = 0,
    highligh: Boolean = false,
    icon: Int = -1,
  ): Bitmap? {
    val w = if (width == 0f) defaultWidth else width
    // Unselected non-station markers ignore width: with defaultWidth 30 the marker is 30 dp. A
    // selected marker with width 40 is 40 dp, and with width 0 it falls back to 30 dp.
    val defWidth = (if (selected || station) w else defaultWidth).dpToPx()
    return try {
      // menu serves as the theme resource, so theme attributes inside the vector resolve against
      // it.
      val contextThemeWrapper = ContextThemeWrapper(requireContext(), menu)
      val drawableToUse =
        if (selected) {
          // -1 means no custom icon was given
          if (icon == -1) VectorDrawableCompat.create(resources, ActionIds.marker_default, contextThemeWrapper.theme)
          else VectorDrawableCompat.create(resources, icon, contextThemeWrapper.theme)
        } else if (station) {
          VectorDrawableCompat.create(resources, ActionIds.marker_station, contextThemeWrapper.theme)
        } else if (highligh) {
          VectorDrawableCompat.create(resources, ActionIds.marker_station, contextThemeWrapper.theme)
        } else {
          VectorDrawableCompat.create(resources, ActionIds.marker_default, contextThemeWrapper.theme)
        }
      // A null drawable makes the method return null instead of an empty bitmap.
      drawableToUse?.let {
        it.setBounds(0, 0, defWidth, defWidth)
        Bitmap.createBitmap(defWidth, defWidth, Bitmap.Config.ARGB_8888).apply {
          it.draw(Canvas(this))
        }
      }
    } catch (e: Exception) {
      // Any failure, including a detached fragment making requireContext throw, yields null.
      App.logInfo("createStationEx: ${e.localizedMessage}")
      null
    }
  }

  protected fun getColorByKey(key: Int): Int {
    return App.typeColors[key] ?: StringIdConstants.default_color
  }

  protected fun drawableToBitmap(icon: Int, topWidth: Float? = null, topHeight: Float? = null): Bitmap? {
    // Returns null while the fragment has no context.
    val helperContext = context ?: return null
    try {
      val drawable = ContextCompat.getDrawable(helperContext, icon) ?: return null
      // A null size uses the drawable's intrinsic size. A non-positive size makes createBitmap
      // throw, which the catch turns into null.
      val width = topWidth?.let { it.dpToPx() } ?: drawable.intrinsicWidth
      val height = topHeight?.let { it.dpToPx() } ?: drawable.intrinsicHeight
      drawable.setBounds(0, 0, width, height);

      val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)

      with(Canvas(bitmap)) {
        drawable.draw(this)
      }
      return bitmap
    } catch (e: Exception) {
      App.logInfo("drawableToBitmap: ${e.localizedMessage}")
    }
    return null
  }

  protected fun getVehicleMarkerIcon(icon: Int): Bitmap? {
    App.logInfo("getVehicleMarkerIcoByTripId: tripId: $icon")
    // The parameter is looked up as a route id. Before routes load, every lookup misses and the
    // bus icon is used.
    val route = routesByTripId[icon]
    return try {
      val resource =
        if (route != null) {
          App.logInfo("getVehicleMarkerIcoByTripId: ${route.routeId}")

          // A route type with no entry in typeMarkers also falls back to the bus icon.
          App.typeMarkers[route.routeType] ?: ActionIds.bus_icon
        } else {
          ActionIds.bus_icon
        }

      drawableToBitmap(resource, 70f, 70f)
    } catch (e: Exception) {
      null
    }
  }

  /**
   * The camera resets immediately, while the callback runs only when loadCityData delivers its
   * result.
   */
  protected fun refreshRoutes(callback: (() -> Unit)?) {
    resetCamera()
    loadRoutes(callback)
  }

  /** Runs [callback] every [delay] milliseconds while the app is ready. */
  protected fun startTripTracking(delay: Int, callback: (() -> Unit)?) {
    // While a job that is not cancelled exists, a second call launches no new loop, so the callback
    // is never run twice per tick.
    refreshJob.let {
      if (it == null || it.isCancelled) {
        refreshJob =
          launch {
            // Ticks where the app is not ready skip the callback but still wait. Cancelling the
            // job ends the loop at the next delay or isActive check.
            while (isActive) {
              if (isAppReady()) {
                callback?.invoke()
              }
              delay(delay.toLong())
            }
          }
      } else {
        if (it.isCancelled) it.start()
      }
    }
  }

  override fun onMarkerClick(icon: Marker): Boolean {
    return false
  }

  inner class InfoWindowAdapter(resoruce: Int, private val callback: ((Marker, ViewGroup) -> Unit)?) : GoogleMap.InfoWindowAdapter {

    private val contentView: ViewGroup

    init {
      // Inflated once with no parent, so the same view is returned for every marker and the
      // callback must overwrite everything it shows.
      contentView = CustomResources.Companion.inflate2(layoutInflater, resoruce, null) as ViewGroup
    }

    override fun getInfoWindow(marker: Marker): View? {
      // Returning null here makes the map draw its default frame around getInfoContents.
      return null
    }

    override fun getInfoContents(marker: Marker): View {
      callback?.invoke(marker, contentView)
      return contentView
    }
  }
}
