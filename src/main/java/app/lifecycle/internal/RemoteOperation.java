package app.lifecycle.internal;

import app.tasks.TaskCompletionSource;

/**
 * The remote call of a Task-returning API call, run on the client with the Task's source.
 */
public final class RemoteOperation {
    public final ThrowingBiConsumer<Object, TaskCompletionSource<Object>> remoteCall;

    public RemoteOperation(ThrowingBiConsumer<Object, TaskCompletionSource<Object>> remoteCall) {
        this.remoteCall = remoteCall;
    }

    public static ThrowingBiConsumer getRemoteCall(RemoteOperation operation) {
        return operation.remoteCall;
    }
}
