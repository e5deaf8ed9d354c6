/*
 * Colour ids of the journey tabs: indicator active and inactive, and tab text normal and selected,
 * each copied from R.color.
 */
package app.ids;

public final class ColorRes {
    public static final int tabIndicatorActive = com.miletor.urbi.online.R.color.journey_tab_indicator_active;
    public static final int tabIndicatorInactive = com.miletor.urbi.online.R.color.journey_tab_indicator_inactive;
    public static final int tabText = com.miletor.urbi.online.R.color.journey_tab_text;
    public static final int tabTextSelected = com.miletor.urbi.online.R.color.journey_tab_text_selected;
}
