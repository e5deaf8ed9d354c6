/*
 * Holds three integer constants, all set once by the static initializer when the class loads.
 */
package app.resource.ids;

public abstract class StringIds {
    public static int stringOne;
    public static int stringTwo;
    public static int stringThree;
    static {
        stringOne=2131887275;
        stringThree=2131887277;
        stringTwo=2131887276;
    }
}
