/*
 * Callbacks that each receive an h1_2 instance; the two event methods also get a Bundle.
 */
package analytics;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.h1_2;

public interface ServiceCallback {
  void onInitialize(h1_2 measurementService);

  void onEventDispatched(h1_2 measurementService, Bundle bundle);

  void onEventRecorded(h1_2 measurementService, Bundle bundle);

  void onFinish(h1_2 measurementService);

  void onError(h1_2 measurementService);
}
