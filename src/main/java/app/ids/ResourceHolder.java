/*
 * Declares an empty abstract class with no members, so it cannot be instantiated directly.
 */
package app.ids;

public abstract class ResourceHolder {
}
