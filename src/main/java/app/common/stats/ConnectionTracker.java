package app.common.stats;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

/**
 * Process-wide gate through which every service bind and unbind of the client library passes.
 */
public final class ConnectionTracker {
    public static final Object lock = new Object();
    public static volatile ConnectionTracker instance;

    public static ConnectionTracker getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new ConnectionTracker();
                }
            }
        }
        return instance;
    }

    /** Binds the service the intent names; the tag only names the caller. */
    public final boolean bindService(Context context, String tag, Intent intent, ServiceConnection connection, int flags) {
        return context.bindService(intent, connection, flags);
    }

    /** Unbinds; a connection that was never bound throws IllegalArgumentException. */
    public final void unbindService(Context context, ServiceConnection connection) {
        context.unbindService(connection);
    }
}
