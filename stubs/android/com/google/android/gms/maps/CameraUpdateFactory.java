// A stand-in for Google Maps (play-services-maps): maps draw nothing without Google Play services, so
// this keeps what the code adds (markers, camera, listeners) and lets a caller tap them; no drawing.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(latLng, zoom);
    }

    // The zoom stays as it is (NaN); only the target moves to the centre of the bounds.
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate(bounds.getCenter(), Float.NaN);
    }
}
