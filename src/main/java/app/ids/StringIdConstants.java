/*
 * Holds string resource ids as mutable static ints, plus one final field holding a color resource
 * id.
 */
package app.ids;

public abstract class StringIdConstants {
  /**
   * These ints are not final, so they can be reassigned and are not compile-time constants.
   */
  public static int ID_7F12013B = 2131886395;

  public static int ID_7F120143 = 2131886403;

  public static int ID_7F120144 = 2131886404;

  public static int ID_7F120145 = 2131886405;

  public static int ID_7F120146 = 2131886406;

  public static int ID_7F120147 = 2131886407;

  public static int ID_7F120148 = 2131886408;

  public static int ID_7F120149 = 2131886409;

  public static int ID_7F12014A = 2131886410;

  public static int ID_7F12014B = 2131886411;

  public static int ID_7F12014C = 2131886412;

  public static int ID_7F12014D = 2131886413;

  public static int ID_7F12014E = 2131886414;

  public static int ID_7F12014F = 2131886415;
    /**
     * Although it sits among string ids, default_color holds the color resource map_default_color,
     * not a string.
     */
    public static final int default_color = com.miletor.urbi.online.R.color.map_default_color;
}
