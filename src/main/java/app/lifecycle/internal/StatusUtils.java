/*
 * Completes a TaskCompletionSource from a Status: a successful status sets the given result, and
 * any other status sets an ApiException built from that status.
 */
package app.lifecycle.internal;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

import app.tasks.Task;
import app.tasks.TaskCompletionSource;

/**
 * Utilities for completing {@link Task Tasks} from a {@link Status}.
 */
@KeepForSdk
public class StatusUtils {

    @KeepForSdk
    public static void completeWithStatus(Status status,
                                          TaskCompletionSource<Void> taskCompletionSource) {
        // The Void overload passes a null result, so a successful status completes the task with
        // null.
        completeWithStatus(status, null, taskCompletionSource);
    }

    @KeepForSdk
    public static <TResult> void completeWithStatus(Status status, TResult result,
                                                    TaskCompletionSource<TResult> taskCompletionSource) {
        if (status.isSuccess()) {
            taskCompletionSource.setResult(result);
        } else {
            taskCompletionSource.setException(new ApiException(status));
        }
    }

    /**
     * Converts a {@code Task<Boolean>} into a {@code Task<Void>}.
     */
    @Deprecated
    @KeepForSdk
    public static Task<Void> toVoidTask(Task<Boolean> task) {
        // What the Boolean becomes is decided entirely by UnregisterResultConverter, which is
        // applied through the source task's continueWith.
        return task.continueWith(new UnregisterResultConverter());
    }
}
