package app.measurement.flags;

import android.os.Bundle;

import androidx.annotation.WorkerThread;

/**
 * Sees each event before it is logged (an event interceptor).
 */
public interface EventCallback {
    @WorkerThread
    void interceptEvent(String origin, String name, Bundle params, long timestamp);
}
