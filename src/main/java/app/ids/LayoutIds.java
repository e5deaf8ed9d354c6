/*
 * Layout ids for route departures, route messages, station departures, choosing a place on the
 * map, the map info window and the pass order summary.
 */
package app.ids;

/** Layouts the code inflates. */
public final class LayoutIds {
    public static final int fragment_route_departures = com.miletor.urbi.online.R.layout.fragment_route_departures;
    /**
     * Named item_message but points at route_message_item.
     */
    public static final int item_message = com.miletor.urbi.online.R.layout.route_message_item;
    public static final int item_station_departure = com.miletor.urbi.online.R.layout.item_station_departure;
    /**
     * Points at fragment_300_search_map.
     */
    public static final int fragmentChooseFromMap = com.miletor.urbi.online.R.layout.fragment_300_search_map;
    public static final int markerInfoWindow = com.miletor.urbi.online.R.layout.map_info_window;
    public static final int fragment_pcl_order_summary = com.miletor.urbi.online.R.layout.pcl_order_summary;
}
