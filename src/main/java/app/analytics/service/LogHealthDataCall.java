/*
 * Sends a tagged health record with three arbitrary values to the remote service. Each value is
 * wrapped by ValueWrapper, and the level is fixed.
 */
package app.analytics.service;

import app.fragment.lifecycle.ValueWrapper;

import android.os.RemoteException;

/** Sends health data event. */
public final class LogHealthDataCall extends AnalyticsManager.ServiceTask {
  public final AnalyticsManager manager;
  public final int priority;
  public final String tag;
  public final Object data1;
  public final Object data2;
  public final Object data3;

  public LogHealthDataCall(
          AnalyticsManager manager, boolean defaultTimestamp, int priority,
          String tag, Object data1,
          Object data2, Object data3) {
    // Unlike the other tasks shown, this one calls the ServiceTask constructor that takes a
    // boolean, passing false.
    manager.super(false);
    this.manager = manager;
    // The level is always 5, whatever priority is passed.
    this.priority = 5;
    this.tag = tag;
    this.data1 = data1;
    this.data2 = data2;
    this.data3 = data3;
  }

  @Override
  public final void execute() throws RemoteException {
    // The arguments go out in the order level, tag, then the three wrapped values.
    AnalyticsManager.getRemoteService(manager).logHealthData(
            priority,
            tag,
            ValueWrapper.wrap(data1),
            ValueWrapper.wrap(data2),
            ValueWrapper.wrap(data3));
  }
}
