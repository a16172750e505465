/*
 * Callback for an event's type, name, parameter bundle and timestamp, meant for worker-thread
 * calls.
 */
package app.measurement.flags;

import android.os.Bundle;

import androidx.annotation.WorkerThread;

/**
 * 事件监听接口
 */
public interface EventListener {
    @WorkerThread
    void onEvent(String type, String name, Bundle params, long timestamp);
}
