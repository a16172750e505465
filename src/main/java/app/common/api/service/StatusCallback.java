/*
 * Bridges the service's integer callback to the pending call, so that each result code becomes a
 * Status set on the stored ResultCallbacks.
 */
package app.common.api.service;

import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

import app.lifecycle.internal.PendingApiCall;

public final class StatusCallback extends NoopResultCallbacks {
   public final PendingApiCall.ResultCallbacks<Status> callback;

   public StatusCallback(PendingApiCall.ResultCallbacks<Status> resultCallbacks) {
      this.callback = resultCallbacks;
   }

   @Override
   public final void onResult(int result) throws RemoteException {
      // The int is used directly as the status code, with no message attached.
      Status statusCodeStatus = new Status(result);
      this.callback.setResult(statusCodeStatus);
   }
}
