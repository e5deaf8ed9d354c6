/*
 * Holds two integer constants, set once when the class is loaded.
 */
package app.resource.ids;

public abstract class DimenIds {
    public static int dimenOne;
    public static int dimenTwo;
    static {
        dimenOne=2131165307;
        dimenTwo=2131165308;
    }
}
