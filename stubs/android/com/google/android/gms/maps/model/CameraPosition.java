// A stand-in for Google Maps (play-services-maps): maps draw nothing without Google Play services, so
// this keeps what the code adds (markers, camera, listeners) and lets a caller tap them; no drawing.
package com.google.android.gms.maps.model;

public final class CameraPosition {
    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
