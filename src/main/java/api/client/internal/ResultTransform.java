/*
 * Describes how a successful result becomes a PendingResult of another type. createFailedResult
 * wraps a Status in a FailedResult, and transformStatus returns the Status unchanged unless a
 * subclass overrides it.
 */
package api.client.internal;

import app.lifecycle.internal.FailedResult;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.google.android.gms.common.api.Status;

public abstract class ResultTransform<R extends ApiResult, S extends ApiResult> {
    @Nullable
    @WorkerThread
    public abstract PendingResult<S> onSuccess(@NonNull R r);

    @NonNull
    public final PendingResult<S> createFailedResult(@NonNull Status status) {
        return new FailedResult<S>(status);
    }

    @NonNull
    public Status transformStatus(@NonNull Status status) {
        return status;
    }
}
