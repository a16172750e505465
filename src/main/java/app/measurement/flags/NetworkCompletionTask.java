/*
 * Carries the outcome of one network request (its key, status, error, response body and headers)
 * to a NetworkCallback when the task runs on a worker thread.
 */
package app.measurement.flags;

import app.common.rpc.Preconditions;

import androidx.annotation.WorkerThread;

import java.util.List;
import java.util.Map;

@WorkerThread
public final class NetworkCompletionTask implements Runnable {
    public final String key;
    public final NetworkCallback callback;
    public final int status;
    public final Throwable error;
    public final byte[] response;
    public final Map<String, List<String>> headers;

    public NetworkCompletionTask(String key, NetworkCallback callback, int status, Throwable error, byte[] response, Map<String, List<String>> headers) {
        // The callback is checked at construction, so run calls it without a null test.
        Preconditions.checkNotNull(callback);
        this.callback = callback;
        this.status = status;
        this.error = error;
        this.response = response;
        this.key = key;
        this.headers = headers;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.callback.onComplete(this.key, this.status, this.error, this.response, this.headers);
    }

    /**
     * The marker is ignored; this overload only forwards to the main constructor.
     */
    public NetworkCompletionTask(String key, NetworkCallback callback, int status, Throwable error, byte[] response, Map headers, NetworkTaskMarker marker) {
        this(key, callback, status, error, response, headers);
    }
}
