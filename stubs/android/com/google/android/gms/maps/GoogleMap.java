// A stand-in for Google Maps (play-services-maps): maps draw nothing without Google Play services, so
// this keeps what the code adds (markers, camera, listeners) and lets a caller tap them; no drawing.
package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    public interface OnMarkerClickListener { boolean onMarkerClick(Marker marker); }

    public interface OnMapClickListener { void onMapClick(LatLng latLng); }

    public interface OnInfoWindowClickListener { void onInfoWindowClick(Marker marker); }

    public interface OnInfoWindowCloseListener { void onInfoWindowClose(Marker marker); }

    public interface OnCameraIdleListener { void onCameraIdle(); }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public final List<Marker> markers = new ArrayList<>();
    public final List<Polyline> polylines = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2f);
    private OnMarkerClickListener markerClick;
    private OnMapClickListener mapClick;
    private OnInfoWindowClickListener infoClick;
    private OnInfoWindowCloseListener infoClose;
    private OnCameraIdleListener cameraIdle;
    private InfoWindowAdapter infoWindowAdapter;
    public Marker infoWindowMarker;
    public View infoWindowView;
    public float minZoom = 2f;
    public boolean myLocationEnabled, buildingsEnabled;
    public LatLngBounds cameraTargetBounds;

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline line = new Polyline(options);
        polylines.add(line);
        return line;
    }

    public void moveCamera(CameraUpdate update) {
        // Unlike the library, a bounds update keeps the current zoom instead of fitting the
        // bounds, and cameraTargetBounds never limits the target.
        camera = new CameraPosition(update.target, Float.isNaN(update.zoom) ? camera.zoom : Math.max(minZoom, update.zoom));
        // The idle listener runs at once, inside this call, whereas the library reports idle later
        // once movement ends.
        if (cameraIdle != null) cameraIdle.onCameraIdle();
    }

    /**
     * No animation: the camera jumps as with moveCamera.
     */
    public void animateCamera(CameraUpdate update) { moveCamera(update); }

    public CameraPosition getCameraPosition() { return camera; }

    public UiSettings getUiSettings() { return uiSettings; }

    public void setMinZoomPreference(float zoom) { minZoom = zoom; }
    /**
     * Padding is ignored.
     */
    public void setPadding(int left, int top, int right, int bottom) { }

    public void setMyLocationEnabled(boolean enabled) { myLocationEnabled = enabled; }

    public void setBuildingsEnabled(boolean enabled) { buildingsEnabled = enabled; }

    public void setLatLngBoundsForCameraTarget(LatLngBounds bounds) { cameraTargetBounds = bounds; }

    public void setOnMarkerClickListener(OnMarkerClickListener l) { markerClick = l; }

    public void setOnMapClickListener(OnMapClickListener l) { mapClick = l; }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener l) { infoClick = l; }

    public void setOnInfoWindowCloseListener(OnInfoWindowCloseListener l) { infoClose = l; }

    public void setOnCameraIdleListener(OnCameraIdleListener l) { cameraIdle = l; }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) { infoWindowAdapter = adapter; }

    // A tap on a marker: the listener first; unless it consumes the tap, the info window opens.
    public void clickMarker(Marker marker) {
        // The library's default for an unconsumed tap also centres the camera on the marker; here
        // only the info window opens.
        if (markerClick == null || !markerClick.onMarkerClick(marker)) marker.showInfoWindow();
    }

    public void clickInfoWindow(Marker marker) {
        if (infoClick != null) infoClick.onInfoWindowClick(marker);
    }

    // A tap on the map closes an open info window, then reaches the listener.
    public void clickMap(LatLng latLng) {
        closeInfoWindow();
        if (mapClick != null) mapClick.onMapClick(latLng);
    }

    public void showInfoWindow(Marker marker) {
        closeInfoWindow();
        infoWindowMarker = marker;
        if (infoWindowAdapter != null) {
            View view = infoWindowAdapter.getInfoWindow(marker);
            infoWindowView = view != null ? view : infoWindowAdapter.getInfoContents(marker);
        }
    }

    public void closeInfoWindow() {
        Marker shown = infoWindowMarker;
        infoWindowMarker = null;
        infoWindowView = null;
        if (shown != null && infoClose != null) infoClose.onInfoWindowClose(shown);
    }

    public void removeMarker(Marker marker) {
        if (marker == infoWindowMarker) closeInfoWindow();
        markers.remove(marker);
    }
}
