/*
 * Exposes five colour resource ids as constants, one for each type number 0, 2, 3, 50 and 51.
 */
package core;

public final class Colors {
    public static final int type_0 = com.miletor.urbi.online.R.color.type_0;
    public static final int type_2 = com.miletor.urbi.online.R.color.type_2;
    public static final int type_3 = com.miletor.urbi.online.R.color.type_3;
    public static final int type_50 = com.miletor.urbi.online.R.color.type_50;
    public static final int type_51 = com.miletor.urbi.online.R.color.type_51;
}
