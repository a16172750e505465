/*
 * Turns a PendingResult into a Task. transform creates a TaskCompletionSource, registers a
 * StatusResultCallback on the pending result, and returns the task at once; the task completes
 * when the callback runs. toVoid and transformWithValue are transform with a fixed converter.
 */
package app.common.rpc;

import api.client.internal.ApiResult;
import api.client.internal.PendingResult;
import api.client.internal.ResultHolder;
import app.tasks.Task;
import app.tasks.TaskCompletionSource;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

@KeepForSdk
public class ResultUtils {
    /**
     * Shared mapper used by every transform call to turn a Status into the task's ApiException.
     */
    public static final StatusMapper DEFAULT_STATUS_MAPPER = new DefaultStatusMapper();

    @KeepForSdk
    public interface ResultConverter<R extends ApiResult, T> {
        @KeepForSdk
        T convert(R result);
    }

    public interface StatusMapper {
        ApiException toException(Status status);
    }

    @KeepForSdk
    public static <R extends ApiResult> Task<Void> toVoid(PendingResult<R> pendingResult) {
        return transform(pendingResult, new NullCallback());
    }

    @KeepForSdk
    public static <R extends ApiResult, T> Task<T> transform(PendingResult<R> pendingResult,
            ResultConverter<R, T> adapter) {
        // The mapper is fixed here, so callers cannot supply their own.
        final StatusMapper mapper = DEFAULT_STATUS_MAPPER;
        TaskCompletionSource<T> taskCompletionSource = new TaskCompletionSource<>();
        pendingResult.setStatusCallback(new StatusResultCallback(pendingResult, taskCompletionSource, adapter, mapper));
        return taskCompletionSource.getTask();
    }

    @KeepForSdk
    public static <R extends ApiResult, T extends ResultHolder<R>> Task<T> transformWithValue(
            PendingResult<R> pendingResult, T request) {
        // The converter is a CallbackForwarder built around request.
        return transform(pendingResult, new CallbackForwarder(request));
    }
}
