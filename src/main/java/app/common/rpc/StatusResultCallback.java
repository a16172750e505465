/*
 * Completes a TaskCompletionSource from a PendingResult once a Status arrives. Depending on
 * status.o0ooOoO(), either the result is fetched and converted, or the status is mapped to an
 * exception.
 */
package app.common.rpc;

import api.client.internal.PendingResult;
import app.tasks.TaskCompletionSource;

import com.google.android.gms.common.api.Status;

import java.util.concurrent.TimeUnit;

public final class StatusResultCallback implements PendingResult.StatusCallback {
    public final PendingResult pendingResult;
    public final TaskCompletionSource taskSource;
    public final ResultUtils.ResultConverter converter;
    public final ResultUtils.StatusMapper exceptionMapper;

    public StatusResultCallback(PendingResult pendingResult,
                                TaskCompletionSource taskSource, ResultUtils.ResultConverter converter,
                                ResultUtils.StatusMapper exceptionMapper) {
        this.pendingResult = pendingResult;
        this.taskSource = taskSource;
        this.converter = converter;
        this.exceptionMapper = exceptionMapper;
    }

    @Override
    public final void onResult(Status status) {
        if (status.o0ooOoO()) {
            // blockingConnect with a zero timeout is called only in this branch. Its result passes
            // through the converter before it is set on the task.
            taskSource.setResult(converter.convert(pendingResult.blockingConnect(0L, TimeUnit.MILLISECONDS)));
        } else {
            taskSource.setException(exceptionMapper.toException(status));
        }
    }
}
