/*
 * Offers doNothing, a static hook whose call has no effect.
 */
package app.ids;

public abstract class EmptyHooks {
  public static void doNothing() {
  }
}
