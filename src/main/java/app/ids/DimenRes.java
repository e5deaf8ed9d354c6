package app.ids;

/** Animation ids of the bottom sheet: d slides it in, c slides it out. */
public final class DimenRes {
    public static final int d = com.miletor.urbi.online.R.anim.sheet_enter;
    public static final int c = com.miletor.urbi.online.R.anim.sheet_exit;
    public static final int timetable_lowfloor_padding = com.miletor.urbi.online.R.dimen.timetable_lowfloor_padding;
    public static final int timetable_minute_width = com.miletor.urbi.online.R.dimen.timetable_minute_width;
    public static final int timetable_note_width = com.miletor.urbi.online.R.dimen.timetable_note_width;
}
