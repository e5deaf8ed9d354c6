// A stand-in for android-maps-utils clustering, going with the Google Maps stand-in (maps draw nothing
// without Google Play services). Every item gets its own marker: nothing is grouped, nothing is drawn.
package com.google.maps.android.clustering;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the library, this stub never groups items: cluster() has the renderer add one marker per
 * item, and a marker click is mapped back to its item for the item listeners.
 */
public class ClusterManager<T extends ClusterItem> implements GoogleMap.OnCameraIdleListener,
        GoogleMap.OnMarkerClickListener, GoogleMap.OnInfoWindowClickListener {
    public interface OnClusterClickListener<T extends ClusterItem> { boolean onClusterClick(Cluster<T> cluster); }

    public interface OnClusterItemClickListener<T extends ClusterItem> { boolean onClusterItemClick(T item); }

    public interface OnClusterItemInfoWindowClickListener<T extends ClusterItem> { void onClusterItemInfoWindowClick(T item); }

    private final GoogleMap map;
    private final List<T> items = new ArrayList<>();
    private DefaultClusterRenderer<T> renderer;
    private OnClusterItemClickListener<T> itemClick;
    private OnClusterItemInfoWindowClickListener<T> itemInfoClick;

    public ClusterManager(Context context, GoogleMap map) {
        this.map = map;
        renderer = new DefaultClusterRenderer<>(context, map, this);
    }

    public void setRenderer(DefaultClusterRenderer<T> renderer) { this.renderer = renderer; }

    /**
     * The listener is dropped in this stub; the library's ClusterManager keeps it and calls it
     * when a cluster marker is clicked.
     */
    public void setOnClusterClickListener(OnClusterClickListener<T> l) { }

    public void setOnClusterItemClickListener(OnClusterItemClickListener<T> l) { itemClick = l; }

    public void setOnClusterItemInfoWindowClickListener(OnClusterItemInfoWindowClickListener<T> l) { itemInfoClick = l; }

    public boolean addItem(T item) { return items.add(item); }

    public List<T> getItems() { return items; }

    // Puts a marker on the map for each item that has none yet.
    public void cluster() { renderer.render(items); }

    @Override
    public void onCameraIdle() { cluster(); }

    @Override
    public boolean onMarkerClick(Marker marker) {
        T item = renderer.getClusterItem(marker);
        return item != null && itemClick != null && itemClick.onClusterItemClick(item);
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        T item = renderer.getClusterItem(marker);
        if (item != null && itemInfoClick != null) itemInfoClick.onClusterItemInfoWindowClick(item);
    }
}
