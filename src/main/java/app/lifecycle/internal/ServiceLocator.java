package app.lifecycle.internal;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

/**
 * Finds the app's measurement id, the string resource google_app_id. Without it there is no
 * service to talk to.
 */
public final class ServiceLocator {
    private static final Object lock = new Object();
    private static String appId;
    private static boolean initialized;

    private ServiceLocator() {
    }

    /** Reads the id once; a null context throws IllegalStateException. */
    public static void init(Context context) {
        synchronized (lock) {
            if (initialized) {
                return;
            }
            if (context == null) {
                throw new IllegalStateException("Context must not be null");
            }
            Resources resources = context.getResources();
            int id = resources.getIdentifier("google_app_id", "string", context.getPackageName());
            String value = id == 0 ? null : resources.getString(id);
            appId = TextUtils.isEmpty(value) ? null : value;
            initialized = true;
        }
    }

    /** The app's measurement id, or null when it has none. */
    public static String getService() {
        synchronized (lock) {
            if (!initialized) {
                throw new IllegalStateException("Initialize must be called before getService.");
            }
            return appId;
        }
    }
}
