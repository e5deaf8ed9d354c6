// A stand-in for android-maps-utils clustering, going with the Google Maps stand-in (maps draw nothing
// without Google Play services). Every item gets its own marker: nothing is grouped, nothing is drawn.
package com.google.maps.android.clustering.view;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DefaultClusterRenderer<T extends ClusterItem> {
    private final GoogleMap map;
    private final Map<Marker, T> itemsByMarker = new HashMap<>();

    public DefaultClusterRenderer(Context context, GoogleMap map, ClusterManager<T> clusterManager) {
        this.map = map;
    }

    protected void onBeforeClusterItemRendered(T item, MarkerOptions markerOptions) { }

    protected void onClusterItemRendered(T clusterItem, Marker marker) { }

    public T getClusterItem(Marker marker) { return itemsByMarker.get(marker); }

    public void render(List<T> items) {
        for (T item : items) {
            if (itemsByMarker.containsValue(item)) continue;
            MarkerOptions options = new MarkerOptions().position(item.getPosition()).title(item.getTitle()).snippet(item.getSnippet());
            onBeforeClusterItemRendered(item, options);
            Marker marker = map.addMarker(options);
            itemsByMarker.put(marker, item);
            onClusterItemRendered(item, marker);
        }
    }
}
