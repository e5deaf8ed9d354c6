/*
 * Holds the drawable id of the map's station marker.
 */
package app.ids;

public final class DrawableIds {
    public static final int stationMarker = com.miletor.urbi.online.R.drawable.map_marker_station;
}
