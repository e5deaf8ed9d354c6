/*
 * Layout ids of the station timetable: the screen, its hour and minute items, the divider, and the
 * low-floor and plain note layouts.
 */
package app.ids;

/** Layouts the code inflates. */
public final class Layouts {
    public static final int fragment_station_timetable = com.miletor.urbi.online.R.layout.fragment_station_timetable;
    public static final int item_timetable_hour = com.miletor.urbi.online.R.layout.item_timetable_hour;
    public static final int item_timetable_minute = com.miletor.urbi.online.R.layout.item_timetable_minute;
    public static final int timetable_divider = com.miletor.urbi.online.R.layout.timetable_divider;
    public static final int timetable_lowfloor_note = com.miletor.urbi.online.R.layout.timetable_lowfloor_note;
    public static final int timetable_note = com.miletor.urbi.online.R.layout.timetable_note;
}
