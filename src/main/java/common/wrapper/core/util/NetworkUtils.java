/*
 * Reports whether the device has a connected active network, using the application context.
 */
package common.wrapper.core.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.example.chaoyun.WrapperApplication;

/**
 * Network state of the device.
 */
public class NetworkUtils {

    /**
     * Whether a network is connected.
     */
    @SuppressWarnings("deprecation")
    public static boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) WrapperApplication.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service counts as not connected.
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo is null when no network is active, which also counts as not
        // connected.
        return info != null && info.isConnected();
    }
}
