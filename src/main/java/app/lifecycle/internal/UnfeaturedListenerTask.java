/*
 * Runs a RegistrationMethods.RemoteMethod's unfeatured remote call as an ErrorCallback keyed by a
 * ListenerHolder.ListenerKey. Unlike ListenerFeatureTask, it passes no required features or
 * auto-resolve flag to its superclass.
 */
package app.lifecycle.internal;

import android.os.RemoteException;

import api.client.internal.Api;
import app.tasks.TaskCompletionSource;

/** A task that runs the unfeatured remote call of a {@link RegistrationMethods.RemoteMethod}. */
public final class UnfeaturedListenerTask extends ErrorCallback {
  public final RegistrationMethods.RemoteMethod listener;

  public UnfeaturedListenerTask(
      RegistrationMethods.RemoteMethod listener,
      ListenerHolder.ListenerKey listenerKey) {
    super(listenerKey);
    this.listener = listener;
  }

  @Override
  public final void executeRemote(Api.AnyClient serviceBroker, TaskCompletionSource taskCompletionSource)
      throws RemoteException {
    // A RemoteException from the call is not caught here and leaves executeRemote.
    RegistrationMethods.RemoteMethod
        .getUnfeaturedRemoteCall(listener)
        .accept(serviceBroker, taskCompletionSource);
  }
}
