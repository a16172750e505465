/*
 * Implements a chainable result that waits for a PendingResult and then feeds it either to one
 * then() transform, which yields a new chained TransformedPendingResult, or to one andFinally()
 * callback. syncToken guards the shared state. Successful results arrive through onResult. Failure
 * statuses travel through setStatus and deliverStatus, passing down the chain through
 * transformStatus until a final callback receives onFailure. Delivery runs only once both a source
 * or status and a consumer exist, so setResultCallback, then2 and andFinally2 may come in any
 * order.
 */
package app.lifecycle.internal;

import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.Status;

import java.lang.ref.WeakReference;

import javax.annotation.concurrent.GuardedBy;

import api.client.internal.ApiClient2;
import api.client.internal.ApiResult;
import api.client.internal.FinalResultCallback;
import api.client.internal.PendingResult;
import api.client.internal.Releasable;
import api.client.internal.ResultCallback;
import api.client.internal.ResultTransform;
import api.client.internal.TransformedResult;
import app.common.rpc.Preconditions;

public final class TransformedPendingResult<R extends ApiResult> extends TransformedResult<R> implements ResultCallback<R> {
    public PendingResult<R> resultCallback;
    /**
     * At most one of nextFunction and finalCallback is set, because then2 and andFinally2 each
     * check that the other is still null.
     */
    public ResultTransform<? super R, ? extends ApiResult> nextFunction = null;
    public TransformedPendingResult<? extends ApiResult> chainedResult = null;
    /**
     * Volatile because clearFinalCallback writes it without taking syncToken.
     */
    public volatile FinalResultCallback<? super R> finalCallback = null;
    public final WeakReference<ApiClient2> clientRef;
    /**
     * Set once the client has been asked to remove this result, so removeTransformedResult runs at
     * most once per instance.
     */
    public boolean chainScheduled;
    public final DeliveryHandler2 handler;
    public Status pendingStatus;
    public final Object syncToken = new Object();

    public static void releaseResult(ApiResult result) {
        if (result instanceof Releasable) {
            try {
                ((Releasable) result).release();
            } catch (RuntimeException unused) {
                // the failure is logged so the unreleased result is noticed
                String valueOf = String.valueOf(result);
                // "Unable to release " is 18 characters, so the builder is sized for the message
                // plus the result's text.
                StringBuilder sb = new StringBuilder(valueOf.length() + 18);
                sb.append("Unable to release ");
                sb.append(valueOf);
                Log.w("TransformedPendingResult", sb.toString(), unused);
            }
        }
    }

    public TransformedPendingResult(WeakReference<ApiClient2> weakReference) {
        Preconditions.checkNotNull(weakReference, "GoogleApiClient reference must not be null");
        this.clientRef = weakReference;
        ApiClient2 apiClient2 = (ApiClient2) this.clientRef.get();
        // The handler uses the client's looper while the client is still referenced, and the main
        // looper otherwise.
        Looper looper = apiClient2 != null ? apiClient2.getLooper() : Looper.getMainLooper();
        this.handler = new DeliveryHandler2(this, looper);
    }

    public static void setStatusOf(TransformedPendingResult result, Status status) {
        result.setStatus(status);
    }

    public static void releaseResultOf(TransformedPendingResult result, ApiResult apiResult) {
        releaseResult(apiResult);
    }

    public static ResultTransform getNextFunction(TransformedPendingResult result) {
        return result.nextFunction;
    }

    public static DeliveryHandler2 getHandler(TransformedPendingResult result) {
        return result.handler;
    }

    public static WeakReference getClientRef(TransformedPendingResult result) {
        return result.clientRef;
    }

    public static Object getSyncToken(TransformedPendingResult result) {
        return result.syncToken;
    }

    public static TransformedPendingResult getChainedResult(TransformedPendingResult result) {
        return result.chainedResult;
    }

    private final void setStatus(Status status) {
        synchronized (this.syncToken) {
            this.pendingStatus = status;
            // Storing the status first lets a consumer attached later still receive it through
            // deliverResult.
            deliverStatus(this.pendingStatus);
        }
    }

    private final void deliverStatus(Status status) {
        synchronized (this.syncToken) {
            if (this.nextFunction != null) {
                // Example: for a chain A then B then a final callback, a failure status on A is
                // mapped by A's transform, B receives it through setStatus, and B, having no
                // transform, calls onFailure.
                Status onFailure = this.nextFunction.transformStatus(status);
                Preconditions.checkNotNull(onFailure, "onFailure must not return null");
                this.chainedResult.setStatus(onFailure);
            } else if (hasFinalCallback()) {
                this.finalCallback.onFailure(status);
            }
        }
    }

    @GuardedBy("mSyncToken")
    private final boolean hasFinalCallback() {
        // False once the weak reference no longer yields the client, so final callbacks are
        // skipped for a client that is gone.
        return (this.finalCallback == null || ((ApiClient2) this.clientRef.get()) == null) ? false : true;
    }

    public final void clearFinalCallback() {
        this.finalCallback = null;
    }

    public final void setResultCallback(PendingResult<?> pendingResult) {
        synchronized (this.syncToken) {
            this.resultCallback = (PendingResult<R>) pendingResult;
            deliverResult();
        }
    }

    @GuardedBy("mSyncToken")
    private final void deliverResult() {
        // Nothing happens until a transform or final callback exists; the later then2 or
        // andFinally2 call triggers delivery again.
        if (this.nextFunction != null || this.finalCallback != null) {
            ApiClient2 apiClient2 = (ApiClient2) this.clientRef.get();
            // Only chains remove themselves from the client, and only while the client is still
            // referenced.
            if (!this.chainScheduled && this.nextFunction != null && apiClient2 != null) {
                apiClient2.removeTransformedResult(this);
                this.chainScheduled = true;
            }
            Status status = this.pendingStatus;
            // A stored status takes priority, and the early return means the pending result is
            // never given this callback.
            if (status != null) {
                deliverStatus(status);
                return;
            }
            PendingResult<R> pendingResult = this.resultCallback;
            if (pendingResult != null) {
                pendingResult.setResultCallback(this);
            }
        }
    }

    @Override
    public final void onResult(R r) {
        synchronized (this.syncToken) {
            // When o0ooOoO returns false, the result's status becomes this result's failure and
            // the result is released.
            if (!r.getStatus().o0ooOoO()) {
                setStatus(r.getStatus());
                releaseResult(r);
            } else if (this.nextFunction != null) {
                // The transform is not run inline but submitted as an ApiCallRunnable to the
                // executor from TransformExecutor.getExecutor().
                TransformExecutor.getExecutor().submit(new ApiCallRunnable(this, r));
            } else if (hasFinalCallback()) {
                this.finalCallback.onFinalResult(r);
            }
        }
    }

    @Override
    @NonNull
    public final <S extends ApiResult> TransformedResult<S> then2(@NonNull ResultTransform<? super R, ? extends S> resultTransform) {
        synchronized (this.syncToken) {
            boolean z = true;
            // These two checks reject a second then() and a then() after andFinally().
            Preconditions.checkState(this.nextFunction == null, "Cannot call then() twice.");
            if (this.finalCallback != null) {
                z = false;
            }
            Preconditions.checkState(z, "Cannot call then() and andFinally() on the same TransformedResult.");
            this.nextFunction = resultTransform;
            // The chained result shares the same weak client reference, so it makes the same
            // looper choice and client lifetime check.
            this.chainedResult = new TransformedPendingResult<>(this.clientRef);
            TransformedPendingResult transformedPendingResult = this.chainedResult;
            deliverResult();
            return transformedPendingResult;
        }
    }

    @Override
    public final void andFinally2(@NonNull FinalResultCallback<? super R> finalResultCallback) {
        synchronized (this.syncToken) {
            boolean z = true;
            Preconditions.checkState(this.finalCallback == null, "Cannot call andFinally() twice.");
            if (this.nextFunction != null) {
                z = false;
            }
            Preconditions.checkState(z, "Cannot call then() and andFinally() on the same TransformedResult.");
            // If a source or status is already present, deliverResult may invoke the new callback
            // before this call returns.
            this.finalCallback = finalResultCallback;
            deliverResult();
        }
    }
}
