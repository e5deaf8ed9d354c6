/*
 * Holds one mutable numeric id, the cancel_menu menu id and the MainTheme style id.
 */
package app.ids;

public abstract class ThemeIdConstants {
  public static int ID_7F0D0000 = 2131558400;
  public static final int cancelMenu = com.miletor.urbi.online.R.menu.cancel_menu;
  public static final int mainTheme = com.miletor.urbi.online.R.style.MainTheme;
}
