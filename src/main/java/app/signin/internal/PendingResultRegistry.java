package app.signin.internal;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import api.client.internal.ApiResult;
import app.tasks.TaskCompletionSource;
import app.lifecycle.internal.RemoveListenerCallback;
import app.lifecycle.internal.RemoveResultCallback;
import app.lifecycle.internal.ApiConnectionManager;
import app.lifecycle.internal.PendingResultRegistry2;

/**
 * This class manages and tracks all the API calls initiated through {@link ApiCalls} that have not yet received results.
 */
public final class PendingResultRegistry {

    /**
     * Weak keys let unreferenced results drop out on their own, and synchronized wrappers allow
     * access from any thread. Each value is the shouldCancel flag.
     */
    public final Map<BasePendingResult<?>, Boolean> pendingResults =
            Collections.synchronizedMap(new WeakHashMap<>());
    public final Map<TaskCompletionSource<?>, Boolean> pendingApiCalls =
            Collections.synchronizedMap(new WeakHashMap<>());

    /**
     * Adds an internal callback to remove the call from the registry when it returns and
     * whether or not that API call should be cancelled.
     */
    public final void addPendingResult(BasePendingResult<? extends ApiResult> callback, boolean shouldCancel) {
        // The entry is stored before the remover is attached, so a result that completes right
        // away still finds its entry.
        this.pendingResults.put(callback, Boolean.valueOf(shouldCancel));
        callback.OooO0OO(new RemoveResultCallback(this, callback));
    }

    /**
     * Adds an internal callback to remove the call from the registry when it returns and
     * whether or not that API call should be cancelled.
     */
    public final <TResult> void addPendingCall(TaskCompletionSource<TResult> call, boolean shouldCancel) {
        this.pendingApiCalls.put(call, Boolean.valueOf(shouldCancel));
        // The same ordering holds for tasks: the entry is stored before the completion listener is
        // added.
        call.getTask().addCompletionListener(new RemoveListenerCallback(this, call));
    }

    /**
     * Cancels the pending calls that were marked to be cancelled.
     */
    public final void cancelAll() {
        // Cancels only entries that were registered with shouldCancel set to true, using
        // RELEASE_STATUS.
        cancelPending(false, ApiConnectionManager.signOutStatus);
    }

    /**
     * Returns whether there is any work pending and not yet completed.
     */
    public final boolean hasPendingWork() {
        // Reports true while either map still holds an entry that has not been removed or
        // collected.
        return !this.pendingResults.isEmpty() || !this.pendingApiCalls.isEmpty();
    }

    /**
     * Ignoring the shouldCancel flag, cancel all pending calls.
     */
    public final void forceCancelAll() {
        cancelPending(true, PendingResultRegistry2.connectionLostStatus);
    }

    private final void cancelPending(boolean forceCancel, Status reason) {
        Map<BasePendingResult<?>, Boolean> copyPendingResults;
        // Both maps are copied under their own locks and cancelled outside them. Removers
        // triggered by cancelling can then change the live maps without
        // ConcurrentModificationException.
        synchronized (this.pendingResults) {
            copyPendingResults = new HashMap<>(this.pendingResults);
        }
        Map<TaskCompletionSource<?>, Boolean> copyPendingCalls;
        synchronized (this.pendingApiCalls) {
            copyPendingCalls = new HashMap<>(this.pendingApiCalls);
        }
        // An entry is cancelled when forced or when its own flag is set. With flags {a: true, b:
        // false}, cancelAll cancels only a, and forceCancelAll cancels both.
        for (Map.Entry<BasePendingResult<?>, Boolean> entry : copyPendingResults.entrySet()) {
            if (forceCancel || entry.getValue().booleanValue()) {
                ((BasePendingResult) entry.getKey()).OooOo0(reason);
            }
        }
        // Task sources fail with an ApiException that wraps the same status.
        for (Map.Entry<TaskCompletionSource<?>, Boolean> entry : copyPendingCalls.entrySet()) {
            if (forceCancel || entry.getValue().booleanValue()) {
                ((TaskCompletionSource) entry.getKey()).setException(new ApiException(reason));
            }
        }
    }

    public static Map getPendingResults(PendingResultRegistry registry) {
        return registry.pendingResults;
    }

    public static Map getPendingApiCalls(PendingResultRegistry registry) {
        return registry.pendingApiCalls;
    }
}
