/*
 * Thin wrapper that forwards each call unchanged to a j1_2 delegate. setUserProperty adds a fixed
 * true as the delegate's fourth argument, and EventListener lets callers pass an EventCallback to
 * registerListener.
 */
package analytics.bridge;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.j1_2;

import analytics.EventCallback;

public class AnalyticsBridge {
  private final j1_2 delegate;

  public AnalyticsBridge(j1_2 delegate) {
    this.delegate = delegate;
  }

  public void logEvent(String eventOrigin, String eventName, Bundle arguments) {
    delegate.A(eventOrigin, eventName, arguments);
  }

  public void registerListener(EventListener eventListener) {
    delegate.p(eventListener);
  }

  public void setUserProperty(String eventOrigin, String eventName, Object userPropertyValue) {
    delegate.v(eventOrigin, eventName, userPropertyValue, true);
  }

  public interface EventListener extends EventCallback {}
}
