/*
 * Keeps ids of raw text resources in unsuffixed or _en, _sk and _de variants, next to a block of
 * fixed numeric ids held in mutable static ints. Each variant is its own field, so a caller
 * chooses among them.
 */
package app.ids;

public abstract class LayoutIdConstants {
  /**
   * This block is public static and not final, so its values can be reassigned at run time and are
   * not compile-time constants.
   */
  public static int ID_7F100000 = 2131755008;

  public static int ID_7F100001 = 2131755009;

  public static int ID_7F100002 = 2131755010;

  public static int ID_7F100003 = 2131755011;

  public static int ID_7F100004 = 2131755012;

  public static int ID_7F100005 = 2131755013;

  public static int ID_7F100006 = 2131755014;

  public static int ID_7F100009 = 2131755017;

  public static int ID_7F10000A = 2131755018;

  public static int ID_7F10000B = 2131755019;

  public static int ID_7F10000C = 2131755020;

  public static int ID_7F10000D = 2131755021;

  public static int ID_7F10000E = 2131755022;

  public static int ID_7F10000F = 2131755023;

  public static int ID_7F100010 = 2131755024;

  public static int ID_7F100011 = 2131755025;

  /**
   * strings and plurals have no _en form, unlike about_en and LAYOUT_EN; the suffix-free name
   * stands beside the _sk and _de variants.
   */
  public static final int strings = com.miletor.urbi.online.R.raw.strings;

  public static final int strings_sk = com.miletor.urbi.online.R.raw.strings_sk;

  public static final int strings_de = com.miletor.urbi.online.R.raw.strings_de;

  public static final int plurals = com.miletor.urbi.online.R.raw.plurals;

  public static final int plurals_sk = com.miletor.urbi.online.R.raw.plurals_sk;

  public static final int plurals_de = com.miletor.urbi.online.R.raw.plurals_de;
  public static final int about_en = com.miletor.urbi.online.R.raw.about_en;
  public static final int about_sk = com.miletor.urbi.online.R.raw.about_sk;
  public static final int about_de = com.miletor.urbi.online.R.raw.about_de;
  /**
   * The LAYOUT_ fields hold raw conditions_ resources, not layouts; LAYOUT_EN is
   * R.raw.conditions_en.
   */
  public static final int LAYOUT_EN = com.miletor.urbi.online.R.raw.conditions_en;
  public static final int LAYOUT_SK = com.miletor.urbi.online.R.raw.conditions_sk;
  public static final int LAYOUT_DE = com.miletor.urbi.online.R.raw.conditions_de;
}
