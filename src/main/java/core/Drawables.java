/*
 * Exposes drawable resource ids for types as constants, grouped into plain icons and three marker
 * families: normal, selected and small. Callers choose a type's drawable by its numbered field.
 * The type numbers differ between the groups, so a lookup by type must stay within the numbers its
 * group lists.
 */
package core;

public final class Drawables {
    /**
     * The eight icons cover types 0, 1, 2, 3, 4, 7, 50 and 51. Types 1, 4 and 7 have no marker
     * here and no entry in Colors or Styles.
     */
    public static final int type_icon_0 = com.miletor.urbi.online.R.drawable.type_icon_0;
    public static final int type_icon_1 = com.miletor.urbi.online.R.drawable.type_icon_1;
    public static final int type_icon_2 = com.miletor.urbi.online.R.drawable.type_icon_2;
    public static final int type_icon_3 = com.miletor.urbi.online.R.drawable.type_icon_3;
    public static final int type_icon_4 = com.miletor.urbi.online.R.drawable.type_icon_4;
    public static final int type_icon_7 = com.miletor.urbi.online.R.drawable.type_icon_7;
    public static final int type_icon_50 = com.miletor.urbi.online.R.drawable.type_icon_50;
    public static final int type_icon_51 = com.miletor.urbi.online.R.drawable.type_icon_51;
    /**
     * The markers cover types 0, 2, 3, 50 and 51, the same five numbers as Colors and Styles.
     */
    public static final int type_marker_0 = com.miletor.urbi.online.R.drawable.type_marker_0;
    public static final int type_marker_2 = com.miletor.urbi.online.R.drawable.type_marker_2;
    public static final int type_marker_3 = com.miletor.urbi.online.R.drawable.type_marker_3;
    public static final int type_marker_50 = com.miletor.urbi.online.R.drawable.type_marker_50;
    public static final int type_marker_51 = com.miletor.urbi.online.R.drawable.type_marker_51;
    /**
     * These are the selected-state markers, with the same five type numbers as the normal markers
     * above.
     */
    public static final int type_marker_selected_0 = com.miletor.urbi.online.R.drawable.type_marker_selected_0;
    public static final int type_marker_selected_2 = com.miletor.urbi.online.R.drawable.type_marker_selected_2;
    public static final int type_marker_selected_3 = com.miletor.urbi.online.R.drawable.type_marker_selected_3;
    public static final int type_marker_selected_50 = com.miletor.urbi.online.R.drawable.type_marker_selected_50;
    public static final int type_marker_selected_51 = com.miletor.urbi.online.R.drawable.type_marker_selected_51;
    /**
     * The small markers also use only 0, 2, 3, 50 and 51, so a type such as 1 or 7 has no small
     * marker.
     */
    public static final int type_marker_small_0 = com.miletor.urbi.online.R.drawable.type_marker_small_0;
    public static final int type_marker_small_2 = com.miletor.urbi.online.R.drawable.type_marker_small_2;
    public static final int type_marker_small_3 = com.miletor.urbi.online.R.drawable.type_marker_small_3;
    public static final int type_marker_small_50 = com.miletor.urbi.online.R.drawable.type_marker_small_50;
    public static final int type_marker_small_51 = com.miletor.urbi.online.R.drawable.type_marker_small_51;
}
