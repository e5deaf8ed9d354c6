/*
 * Holds three attribute-id arrays and int positions that fall inside them. The SEEK_BAR_ATTR_
 * values lie within the 19 entries of seekBarAttrs (0 to 18). The CHIP_ATTR_ values lie within the
 * 26 entries of chipAttrs (0 to 25).
 */
package app.ids;

public abstract class StyleableIds {
  /**
   * Each SEEK_BAR_ATTR_n holds n. As a position in seekBarAttrs, 3 selects the fourth entry.
   */
  public static int SEEK_BAR_ATTR_1 = 1;

  public static int SEEK_BAR_ATTR_2 = 2;

  public static int SEEK_BAR_ATTR_3 = 3;

  public static int SEEK_BAR_ATTR_4 = 4;

  public static int SEEK_BAR_ATTR_6 = 6;

  public static int SEEK_BAR_ATTR_7 = 7;

  public static int SEEK_BAR_ATTR_8 = 8;

  public static int SEEK_BAR_ATTR_9 = 9;

  public static int SEEK_BAR_ATTR_10 = 10;

  public static int SEEK_BAR_ATTR_11 = 11;

  public static int SEEK_BAR_ATTR_12 = 12;

  public static int SEEK_BAR_ATTR_13 = 13;

  public static int SEEK_BAR_ATTR_14 = 14;

  public static int SEEK_BAR_ATTR_15 = 15;

  public static int SEEK_BAR_ATTR_16 = 16;

  public static int SEEK_BAR_ATTR_17 = 17;

  public static int SEEK_BAR_ATTR_18 = 18;

  public static int CHIP_ATTR_2 = 2;

  public static int CHIP_ATTR_3 = 3;

  public static int CHIP_ATTR_4 = 4;

  public static int CHIP_ATTR_5 = 5;

  public static int CHIP_ATTR_6 = 6;

  public static int CHIP_ATTR_7 = 7;

  public static int CHIP_ATTR_8 = 8;

  public static int CHIP_ATTR_9 = 9;

  public static int CHIP_ATTR_10 = 10;

  public static int CHIP_ATTR_11 = 11;

  public static int CHIP_ATTR_12 = 12;

  public static int CHIP_ATTR_13 = 13;

  public static int CHIP_ATTR_15 = 15;

  public static int CHIP_ATTR_16 = 16;

  public static int CHIP_ATTR_17 = 17;

  public static int CHIP_ATTR_18 = 18;

  public static int CHIP_ATTR_19 = 19;

  public static int CHIP_ATTR_20 = 20;

  public static int CHIP_ATTR_22 = 22;

  public static int CHIP_ATTR_23 = 23;

  public static int CHIP_ATTR_24 = 24;

  public static int CHIP_ATTR_25 = 25;

  /**
   * SEEK_BAR_ATTR_0 is declared after the CHIP_ATTR_ block, yet it holds 0, the first position.
   */
  public static int SEEK_BAR_ATTR_0 = 0;

  /**
   * typeAttrs has two entries, so only positions 0 and 1 are valid in it.
   */
  public static int[] typeAttrs = new int[] { 2130904019, 2130904058 };

  /**
   * The entries are in ascending order. Inserting or removing one shifts the positions that every
   * later CHIP_ATTR_ value refers to.
   */
  public static int[] chipAttrs = new int[] {
      16843692, 2130903566, 2130903979, 2130903980, 2130903981, 2130903982, 2130903983, 2130903984, 2130903985,
      2130903986, 2130903987, 2130903988, 2130903989, 2130903990, 2130903991, 2130903992, 2130903993, 2130903994,
      2130903995, 2130903996, 2130903997, 2130903998, 2130903999, 2130904000, 2130904001, 2130904002 };

  /**
   * Holds 19 consecutive ascending values. The arrays are public, non-final and mutable, so any
   * code can replace them or change their entries.
   */
  public static int[] seekBarAttrs = new int[] {
      2130904369, 2130904370, 2130904371, 2130904372, 2130904373, 2130904374, 2130904375, 2130904376, 2130904377,
      2130904378, 2130904379, 2130904380, 2130904381, 2130904382, 2130904383, 2130904384, 2130904385, 2130904386,
      2130904387 };
}
