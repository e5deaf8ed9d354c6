/*
 * String labels for new and returning buyers.
 */
package analytics;

public abstract class BuyerTypes {
  public static String newBuyer = "new_buyer";
  public static String returningBuyer = "returning_buyer";
}
