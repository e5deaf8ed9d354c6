/*
 * Holds one resource id in a public, non-final static int field.
 */
package app.ids;

public abstract class ColorIdConstants {
  public static int ID_7F11001C = 2131820572;
}
