// A stand-in for android-maps-utils clustering, going with the Google Maps stand-in (maps draw nothing
// without Google Play services). Every item gets its own marker: nothing is grouped, nothing is drawn.
package com.google.maps.android.clustering;

import com.google.android.gms.maps.model.LatLng;

public interface ClusterItem {
    LatLng getPosition();

    String getTitle();

    String getSnippet();

    Float getZIndex();
}
