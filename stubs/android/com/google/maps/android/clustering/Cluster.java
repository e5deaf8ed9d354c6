// A stand-in for android-maps-utils clustering, going with the Google Maps stand-in (maps draw nothing
// without Google Play services). Every item gets its own marker: nothing is grouped, nothing is drawn.
package com.google.maps.android.clustering;

import com.google.android.gms.maps.model.LatLng;

import java.util.Collection;

public interface Cluster<T extends ClusterItem> {
    LatLng getPosition();

    Collection<T> getItems();

    int getSize();
}
