/*
 * Holds one integer constant, set once when the class is loaded.
 */
package app.resource.ids;

public abstract class LayoutIds {
    public static int layoutMain;
    static {
        layoutMain=2131427360;
    }
}
