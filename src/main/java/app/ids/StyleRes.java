/*
 * Holds the style id of JourneyIconTheme.
 */
package app.ids;

public final class StyleRes {
    public static final int iconTheme = com.miletor.urbi.online.R.style.JourneyIconTheme;
}
