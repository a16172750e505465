package lib.play.services.core.compat.os;

import android.content.Context;
import android.os.Build;

/**
 * Calls that exist only on newer platform versions.
 */
public final class ApiDispatcher {

    private ApiDispatcher() {
    }

    /** API 24 (N) and up. */
    public static boolean isAtLeastN() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    /** A context whose storage is available before the user unlocks the device (API 24). */
    public static Context createDeviceContext(Context context) {
        return context.createDeviceProtectedStorageContext();
    }
}
