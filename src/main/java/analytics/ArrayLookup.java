package analytics;

import com.google.android.gms.common.internal.Preconditions;

public abstract class ArrayLookup {
  /**
   Returns the value at the index of the first matching name, or null when none matches.
   */
  public static String lookup(String fieldNameValue, String[] fieldNames, String[] fieldValues) {
    Preconditions.checkNotNull(fieldNames);
    Preconditions.checkNotNull(fieldValues);

    // Surplus entries in the longer array are ignored. With 3 names and 2 values, only the first
    // two names are checked.
    int smallestArrayLength = Math.min(fieldNames.length, fieldValues.length);

    for(int i = 0; i < smallestArrayLength; ++i) {
      String fieldName = fieldNames[i];
      // A null name matches a null entry. The first match wins when names repeat.
      if (fieldNameValue == null && fieldName == null || fieldNameValue != null && fieldNameValue.equals(fieldName)) {
        return fieldValues[i];
      }
    }

    return null;
  }
}
