/*
 * Receives a transform step's outcome on the client's looper and feeds it into the chained result,
 * under that result's sync token. A null next result becomes status 13 with a message, and a
 * FailedResult passes its own status on. Any other next result is linked as the chained result's
 * callback. A thrown RuntimeException is rethrown on this looper's thread.
 */
package app.lifecycle.internal;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import api.client.internal.PendingResult;

import com.google.android.gms.common.api.Status;

/**
 * Delivers what a transform step produced on the client's looper: message 0 carries the next
 * PendingResult of the chain, message 1 a RuntimeException the transform threw.
 */
public final class DeliveryHandler2 extends Handler {
    public final TransformedPendingResult<?> result;

    public DeliveryHandler2(TransformedPendingResult<?> result, Looper looper) {
        super(looper);
        this.result = result;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 0: {
                PendingResult<?> next = (PendingResult<?>) message.obj;
                // Lock on the same token the transformed result uses, so setting the chained
                // status cannot interleave with other updates to the chain.
                synchronized (TransformedPendingResult.getSyncToken(this.result)) {
                    TransformedPendingResult<?> chained = TransformedPendingResult.getChainedResult(this.result);
                    if (next == null) {
                        TransformedPendingResult.setStatusOf(chained, new Status(13, "Transform returned null"));
                    } else if (next instanceof FailedResult) {
                        TransformedPendingResult.setStatusOf(chained, ((FailedResult<?>) next).status);
                    } else {
                        chained.setResultCallback(next);
                    }
                }
                return;
            }
            case 1: {
                RuntimeException exception = (RuntimeException) message.obj;
                // Rethrowing here raises the transform's exception on the looper thread instead of
                // the thread that ran the transform.
                throw exception;
            }
            default:
                return;
        }
    }
}
