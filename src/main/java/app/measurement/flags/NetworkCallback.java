package app.measurement.flags;

import androidx.annotation.WorkerThread;

import java.util.List;
import java.util.Map;

/**
 * A receiver of Network Client results
 */
@WorkerThread
public interface NetworkCallback {
    /**
     * Receives the request key together with its status, error, body and headers.
     */
    void onComplete(String key, int status, Throwable error, byte[] response, Map<String, List<String>> headers);
}
