package app.play.services.sdk.common.util;

import android.content.Context;
import android.content.pm.PackageManager;

import app.play.services.common.availability.util.DeviceUtils;

/**
 * Checks for a watch, where a resolution may have to be done on the paired phone.
 */
public final class WearableChecks {
    private WearableChecks() {
    }

    public static boolean isWearable(Context context) {
        return DeviceUtils.isWearable(context);
    }

    /** Whether the watch has no Play store of its own, so the user must act on the phone. */
    public static boolean needsPhoneAction(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.android.vending", 0);
            return false;
        } catch (PackageManager.NameNotFoundException e) {
            return true;
        }
    }
}
