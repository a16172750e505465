package app.play.services.common.availability.util;

import android.app.UiModeManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;

/**
 * Kinds of device the availability checks treat apart.
 */
public final class DeviceUtils {
    private static Boolean lowRam;

    private DeviceUtils() {
    }

    /** Whether this is a low-RAM device: the ro.config.low_ram system property (API 19). */
    public static boolean isLowRam() {
        if (lowRam == null) {
            String value = "";
            try {
                value = (String) Class.forName("android.os.SystemProperties")
                        .getMethod("get", String.class, String.class).invoke(null, "ro.config.low_ram", "");
            } catch (ReflectiveOperationException | RuntimeException e) {
                // No system properties: not a low-RAM device.
            }
            lowRam = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && "true".equals(value);
        }
        return lowRam;
    }

    public static boolean isTelevision(Context context) {
        UiModeManager uiMode = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        return uiMode != null && uiMode.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
    }

    public static boolean isWearable(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_WATCH);
    }

    /** A television or a watch, where Play services is a different build. */
    public static boolean checkSpecialDevice(Context context) {
        return isTelevision(context) || isWearable(context);
    }
}
