/*
 * Resource ids for trips, tickets and pass screens. Despite the class name, most fields are colour
 * ids. Only icFrom, icFromVector, icTo, icToVector, default_route_icon and stop_marker are
 * drawables.
 */
package app.ids;

public final class DrawableRes {
    public static final int p = com.miletor.urbi.online.R.color.system_bar_background;
    public static final int c = com.miletor.urbi.online.R.color.ticket_notification_color;
    public static final int icFrom = com.miletor.urbi.online.R.drawable.ic_journey_from;
    /**
     * Resolves to the same drawable as icFrom, so the two fields hold one id.
     */
    public static final int icFromVector = com.miletor.urbi.online.R.drawable.ic_journey_from;
    public static final int icTo = com.miletor.urbi.online.R.drawable.ic_journey_to;
    /**
     * Resolves to the same drawable as icTo.
     */
    public static final int icToVector = com.miletor.urbi.online.R.drawable.ic_journey_to;
    /**
     * Trip state colours, held under one-letter names: passed, upcoming, unknown delay, ahead, on
     * time, delayed and future.
     */
    public static final int q = com.miletor.urbi.online.R.color.trip_passed;
    public static final int d = com.miletor.urbi.online.R.color.trip_upcoming;
    public static final int n = com.miletor.urbi.online.R.color.trip_delay_unknown;
    public static final int f = com.miletor.urbi.online.R.color.trip_ahead;
    public static final int j = com.miletor.urbi.online.R.color.trip_on_time;
    public static final int h = com.miletor.urbi.online.R.color.trip_delayed;
    public static final int H = com.miletor.urbi.online.R.color.trip_future;
    public static final int default_route_icon = com.miletor.urbi.online.R.drawable.ic_route_default;
    public static final int stop_marker = com.miletor.urbi.online.R.drawable.stop_marker;
    /**
     * Ticket status colours for approved, pending, rejected and the default case.
     */
    public static final int status_approved = com.miletor.urbi.online.R.color.tickets_status_approved;
    public static final int status_pending = com.miletor.urbi.online.R.color.tickets_status_pending;
    public static final int status_rejected = com.miletor.urbi.online.R.color.tickets_status_rejected;
    public static final int status_default = com.miletor.urbi.online.R.color.tickets_status_default;
    public static final int ticketPrice = com.miletor.urbi.online.R.color.account_ticket_price;
    public static final int creditPrice = com.miletor.urbi.online.R.color.account_credit_price;
    /**
     * Despite its name, a colour id: the pass screen's pcl_normal colour.
     */
    public static final int ic_alert = com.miletor.urbi.online.R.color.pcl_normal;
    /**
     * The pass screens' icon colours (enabled and disabled), dialog header colour, and success and
     * failure colours of a result.
     */
    public static final int iconEnabled = com.miletor.urbi.online.R.color.pcl_icon_enabled;
    public static final int iconDisabled = com.miletor.urbi.online.R.color.pcl_icon_disabled;
    public static final int dialogHeader = com.miletor.urbi.online.R.color.pcl_dialog_header;
    public static final int resultSuccess = com.miletor.urbi.online.R.color.pcl_result_success;
    public static final int resultFailure = com.miletor.urbi.online.R.color.pcl_result_failure;
}
