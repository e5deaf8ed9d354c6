/*
 * Declares the operations of a measurement service: logging events, reading and setting
 * conditional and plain user properties, resetting session data, and reading the timestamp and the
 * app, instance and screen identifiers.
 */
package analytics;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

public interface MeasurementService {

  void logEvent(String origin, String name, Bundle params);

  void resetSessionData(String instanceId);

  List getConditionalUserProperties(String event, String param);

  Map getUserProperties(String event, String param, boolean flag);

  void setConditionalUserProperty(String event, String param, Bundle bundle);

  long getTimestamp();

  String getAppId();

  String getCurrentScreenId();

  String getCurrentScreenName();

  int getMaxUserProperties(String event);

  String getAppInstanceId();

  void setUserId(String userId);

  void setDefaultEventParameters(Bundle eventParams);
}
