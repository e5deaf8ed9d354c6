package ids;

/** Colour resources the code reads. */
public final class ColorIds {
    public static final int marker_text = com.miletor.urbi.online.R.color.marker_text;
}
