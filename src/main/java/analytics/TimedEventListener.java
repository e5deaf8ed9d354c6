/*
 * Same onEvent shape as EventCallback, declared as a separate type.
 */
package analytics;

import android.os.Bundle;

public interface TimedEventListener {
  void onEvent(String origin, String name, Bundle params, long timestamp);
}
