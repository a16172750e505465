/*
 * Static facade that forwards each call to a TidHelper static method under a different name; the
 * three loaders convert the returned TidInfo into an Envelope via Envelope.copyOf, so a null
 * result stays null.
 */
package sdk.api.envelope;

import app.tid.store.TidHelper;

import android.content.Context;

public class ContextHelper extends TidHelper {

    public static String getSdkName(Context context) {
        return TidHelper.getTid(context);
    }

    public static void clearCache(Context context) {
        TidHelper.clearTid(context);
    }

    public static String getDeviceId(Context context) {
        return TidHelper.getTidValue(context);
    }

    public static String getAppKey(Context context) {
        return TidHelper.getVimeiValue(context);
    }

    /**
     * Synchronized on the ContextHelper class, as is loadSecondaryEnvelope, so these two never run
     * concurrently with each other; the other methods take no lock.
     */
    public static synchronized String getUtdid(Context context) {
        return TidHelper.getTidOrEmpty(context);
    }

    public static String getSdkVersion(Context context) {
        return TidHelper.getTidSafely(context);
    }

    public static Envelope loadEnvelope(Context context) {
        return Envelope.copyOf(TidHelper.getLocalTidInfo(context));
    }

    /**
     * Returns whatever resetTid reports and lets its exceptions propagate.
     */
    public static boolean isInitialized(Context context) throws Exception {
        return TidHelper.resetTid(context);
    }

    public static synchronized Envelope loadSecondaryEnvelope(Context context) {
        return Envelope.copyOf(TidHelper.loadOrCreateTid(context));
    }

    public static Envelope loadTertiaryEnvelope(Context context) {
        return Envelope.copyOf(TidHelper.loadTidFromStore(context));
    }
}
