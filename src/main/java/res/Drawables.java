/*
 * Exposes drawable resource ids as constants: the six first-run slide pictures, numbered 0 to 5,
 * and the logged-off icon.
 */
package res;

public final class Drawables {
    public static final int firstRunScreen0 = com.miletor.urbi.online.R.drawable.first_run_slide_0;
    public static final int firstRunScreen1 = com.miletor.urbi.online.R.drawable.first_run_slide_1;
    public static final int firstRunScreen2 = com.miletor.urbi.online.R.drawable.first_run_slide_2;
    public static final int firstRunScreen3 = com.miletor.urbi.online.R.drawable.first_run_slide_3;
    public static final int firstRunScreen4 = com.miletor.urbi.online.R.drawable.first_run_slide_4;
    public static final int firstRunScreen5 = com.miletor.urbi.online.R.drawable.first_run_slide_5;
    /**
     * Unlike the fields above, this name is the same as its resource name.
     */
    public static final int ic_logged_off = com.miletor.urbi.online.R.drawable.ic_logged_off;
}
