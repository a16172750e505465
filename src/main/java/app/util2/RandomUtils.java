/*
 * Helpers for random ids and device facts. Random strings and the session id come from one shared
 * SecureRandom. The other methods read the activity, app and build information from the platform
 * and fall back to null, false or "" on failure.
 */
package app.util2;

import sdk.biz.request.SdkRequest;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Locale;

public class RandomUtils {
    /**
     * 62 characters, each equally likely per position in randomString.
     */
    public static final String CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    public static final SecureRandom RANDOM = new SecureRandom();
    /**
     * Negative means not drawn yet. getSessionId replaces it on first call.
     */
    public static int sessionId = -1;

    // Random letters and digits of the given length.
    public static String randomString(int length) {
        StringBuilder sb = new StringBuilder(length);
        // A length of 0 returns "".
        for (int i = 0; i < length; i++) {
            sb.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return sb.toString();
    }

    // One id per process, drawn on first use.
    public static synchronized int getSessionId() {
        // synchronized, so two threads calling first still share one id. The value lies between 0
        // and 999999.
        if (sessionId < 0) {
            sessionId = RANDOM.nextInt(1000000);
        }
        return sessionId;
    }

    // The activity info of the calling activity, or null when the context is no activity.
    public static ActivityInfo getActivityInfo(Context context) {
        if (!(context instanceof Activity)) {
            return null;
        }
        try {
            Activity activity = (Activity) context;
            // Throwable is caught, so any lookup failure yields null instead of propagating.
            return activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0);
        } catch (Throwable th) {
            SdkLogger.logThrowable(th);
            return null;
        }
    }

    public static String getSystemInfo(SdkRequest sdkRequest) {
        // Maker, model, release and SDK level joined by '|'. Locale.US keeps the number in ASCII
        // digits.
        return String.format(Locale.US, "%s|%s|%s|%d", Build.MANUFACTURER, Build.MODEL, Build.VERSION.RELEASE, Build.VERSION.SDK_INT);
    }

    // Hex SHA-1 of the text.
    public static String digest(String text) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-1").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : hash) {
                // The mask makes negative bytes print as two digits, for example -1 gives "ff". A
                // 20-byte hash gives 40 hex characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            SdkLogger.logThrowable(e);
            // Any failure, including null text, returns an empty string.
            return "";
        }
    }

    public static boolean isSystemApp(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(), 0);
            // True for apps installed in the system image. False also when the lookup throws.
            return (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
        } catch (Throwable th) {
            return false;
        }
    }
}
