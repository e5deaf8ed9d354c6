// A stand-in for com.google.android.gms.maps.model.LatLng (play-services-maps is not a dependency here:
// maps draw nothing without Google Play services). Holds a latitude and longitude, as the real class does.
package com.google.android.gms.maps.model;

public final class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return "lat/lng: (" + latitude + "," + longitude + ")";
    }
}
