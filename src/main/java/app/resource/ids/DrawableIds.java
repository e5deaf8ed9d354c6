/*
 * Holds one integer constant, set once when the class is loaded.
 */
package app.resource.ids;

public abstract class DrawableIds {
    public static int drawableIcon;
    static {
        drawableIcon=2131230809;
    }
}
