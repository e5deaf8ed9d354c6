/*
 * Copies of R.color ids so other packages can reach them through app.ids. The timetable entries
 * cover minute cells, plain and selected, and the even and odd rows. The last two are the
 * principal and alternative 600 shades.
 */
package app.ids;

/** Colour resources the code reads. */
public final class Colors {
    public static final int timetable_minute_background = com.miletor.urbi.online.R.color.timetable_minute_background;
    public static final int timetable_minute_selected = com.miletor.urbi.online.R.color.timetable_minute_selected;
    public static final int timetable_row_even = com.miletor.urbi.online.R.color.timetable_row_even;
    public static final int timetable_row_odd = com.miletor.urbi.online.R.color.timetable_row_odd;
    public static final int clr_principal_600 = com.miletor.urbi.online.R.color.clr_principal_600;
    public static final int clr_alternativo_600 = com.miletor.urbi.online.R.color.clr_alternativo_600;
}
