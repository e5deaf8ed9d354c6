/*
 * Exposes style resource ids as constants, a normal and a selected style for each of the type
 * numbers 0, 2, 3, 50 and 51. These match the five colours and marker families in core.
 */
package core;

public final class Styles {
    public static final int type_0 = com.miletor.urbi.online.R.style.type_0;
    public static final int type_2 = com.miletor.urbi.online.R.style.type_2;
    public static final int type_3 = com.miletor.urbi.online.R.style.type_3;
    public static final int type_50 = com.miletor.urbi.online.R.style.type_50;
    public static final int type_51 = com.miletor.urbi.online.R.style.type_51;
    /**
     * The selected styles pair one to one with the normal styles above, so adding a type means
     * adding both.
     */
    public static final int type_selected_0 = com.miletor.urbi.online.R.style.type_selected_0;
    public static final int type_selected_2 = com.miletor.urbi.online.R.style.type_selected_2;
    public static final int type_selected_3 = com.miletor.urbi.online.R.style.type_selected_3;
    public static final int type_selected_50 = com.miletor.urbi.online.R.style.type_selected_50;
    public static final int type_selected_51 = com.miletor.urbi.online.R.style.type_selected_51;
}
