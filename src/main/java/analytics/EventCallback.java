/*
 * Receives one event with its origin, name, arguments and timestamp.
 */
package analytics;

import android.os.Bundle;

public interface EventCallback {
  void onEvent(String origin, String eventName, Bundle eventArgs, long timestamp);
}
