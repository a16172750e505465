/*
 * Runs the next transform of a TransformedPendingResult on a worker thread and posts the outcome
 * back through that manager's handler. The chained result from the manager's next function is sent
 * as message 0, and a RuntimeException it throws is sent as message 1. Only RuntimeException is
 * caught, so an Error sends neither message but still runs the finally block.
 */
package app.lifecycle.internal;

import androidx.annotation.WorkerThread;

import com.google.android.gms.common.api.internal.BasePendingResult;

import api.client.internal.ApiClient2;
import api.client.internal.ApiResult;
import api.client.internal.PendingResult;

public final class ApiCallRunnable implements Runnable {
    public final TransformedPendingResult manager;
    public final ApiResult apiRequest;

    public ApiCallRunnable(final TransformedPendingResult manager, final ApiResult apiRequest) {
        this.manager = manager;
        this.apiRequest = apiRequest;
    }

    @Override
    @WorkerThread
    public final void run() {
        try {
            // OooOOOo_3 is true only while the callback runs and is reset in finally, so a throw
            // cannot leave it set.
            BasePendingResult.OooOOOo_3.set(true);
            PendingResult obtainResult = TransformedPendingResult.getNextFunction(manager).onSuccess(apiRequest);
            TransformedPendingResult.getHandler(manager)
                .sendMessage(TransformedPendingResult.getHandler(manager).obtainMessage(0, obtainResult));
        } catch (final RuntimeException e) {
            TransformedPendingResult.getHandler(manager).sendMessage(TransformedPendingResult.getHandler(manager)
                .obtainMessage(1, e));
        } finally {
            BasePendingResult.OooOOOo_3.set(false);
            // The chained result is released on every path, and the finished manager leaves the
            // client if the client reference still holds one.
            TransformedPendingResult.releaseResultOf(manager, apiRequest);
            ApiClient2 client = (ApiClient2) TransformedPendingResult.getClientRef(manager).get();
            if (client != null) {
                client.removeTransformedResult(manager);
            }
        }
    }
}
