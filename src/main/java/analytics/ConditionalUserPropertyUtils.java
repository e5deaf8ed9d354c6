/*
 * Typed reads and writes of Bundle values for conditional user properties.
 */
package analytics;

import android.os.Bundle;

public abstract class ConditionalUserPropertyUtils {

   /**
    * A missing key or a null value returns defaultValue. A present value must be an instance of
    * classType or a subclass, otherwise IllegalStateException is thrown; for example, an Integer
    * read with Long.class throws.
    */
   public static Object getBundleValue(Bundle valuesBundle, String key, Class classType, Object defaultValue) {
    Object result = valuesBundle.get(key);
    if (result == null) {
      return defaultValue;
    } else if (!classType.isAssignableFrom(result.getClass())) {
      throw new IllegalStateException(String.format("Invalid conditional user property field type. '%s' expected [%s] but was [%s]", key, classType.getCanonicalName(), result.getClass().getCanonicalName()));
    } else {
      return result;
    }
  }

  /**
   * Doubles and Longs keep their type under the key value; anything else, such as Integer 5, is
   * stored as the string 5.
   */
  public static void putBundleValue(Bundle bundle, Object conditionalUserProperty) {
    if(conditionalUserProperty instanceof Double) {
      Double value = (Double) conditionalUserProperty;
      bundle.putDouble("value", value);
    } else if(conditionalUserProperty instanceof Long) {
      Long value = (Long) conditionalUserProperty;
      bundle.putLong("value", value);
    } else {
      String strValue = conditionalUserProperty.toString();
      bundle.putString("value", strValue);
    }
  }
}
