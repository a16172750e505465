/*
 * Runs a RegistrationMethods.RemoteMethod's remote call as a ResultCallback. The listener holder,
 * required features and auto-resolve flag go to the superclass, while executeRemote fetches the
 * method's remote call and applies it to the service broker and completion source.
 */
package app.lifecycle.internal;

import android.os.RemoteException;

import api.client.internal.Api;
import app.tasks.TaskCompletionSource;

import com.google.android.gms.common.Feature;

/** A task that runs the remote call of a {@link RegistrationMethods.RemoteMethod}. */
public final class ListenerFeatureTask extends ResultCallback {
  public final RegistrationMethods.RemoteMethod listener;

  public ListenerFeatureTask(
      RegistrationMethods.RemoteMethod listener,
      ListenerHolder listenerHolder,
      Feature[] requiredFeatures,
      boolean autoResolveMissingFeatures) {
    super(listenerHolder, requiredFeatures, autoResolveMissingFeatures);
    this.listener = listener;
  }

  @Override
  public final void executeRemote(Api.AnyClient serviceBroker, TaskCompletionSource taskCompletionSource) throws RemoteException {
    // A RemoteException thrown by the call is not caught here and propagates out of executeRemote.
    RegistrationMethods.RemoteMethod
        .getRemoteCall(listener)
        .accept(serviceBroker, taskCompletionSource);
  }
}
