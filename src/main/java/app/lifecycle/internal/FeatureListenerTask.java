package app.lifecycle.internal;

import android.os.RemoteException;

import api.client.internal.Api;
import app.tasks.TaskCompletionSource;

import com.google.android.gms.common.Feature;

/** A remote call that executes and can potentially throw a RemoteException into the caller. */
public final class FeatureListenerTask extends FeatureCall {
  public final FeatureCall.Builder listener;

  public FeatureListenerTask(
      FeatureCall.Builder listener,
      Feature[] requiredFeatures,
      boolean autoResolveMissingFeatures) {
    // FeatureCall gets the features and the auto-resolve flag, but no listener.
    super(requiredFeatures, autoResolveMissingFeatures, null);
    this.listener = listener;
  }

  @Override
  public final void execute(Api.AnyClient serviceBroker, TaskCompletionSource taskCompletionSource)
      throws RemoteException {
    // A RemoteException from the call leaves execute.
    FeatureCall.Builder
        .getExecute(listener)
        .accept(serviceBroker, taskCompletionSource);
  }
}
