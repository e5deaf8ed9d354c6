// A stand-in for Google Maps (play-services-maps): maps draw nothing without Google Play services, so
// this keeps what the code adds (markers, camera, listeners) and lets a caller tap them; no drawing.
package com.google.android.gms.maps;

public final class UiSettings {
    public boolean zoomControls = true, compass = true, myLocationButton = true, mapToolbar = true;

    public void setZoomControlsEnabled(boolean enabled) { zoomControls = enabled; }

    public void setCompassEnabled(boolean enabled) { compass = enabled; }

    public void setMyLocationButtonEnabled(boolean enabled) { myLocationButton = enabled; }

    public void setMapToolbarEnabled(boolean enabled) { mapToolbar = enabled; }
}
