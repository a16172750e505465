/*
 * Thin static front door to analytics: both methods pass their arguments unchanged to
 * AnalyticsService, returning its start status or reporting a custom key-value event.
 */
package analytics.device;

import android.content.Context;

import java.util.Properties;

public class Analytics {

    public static boolean checkStatus(Context context, String sdkChannel, String environment) {
        return AnalyticsService.startStatService(context,sdkChannel,environment);
    }

    public static void reportEvent(Context context, String eventName, String eventValue, Properties properties){
        AnalyticsService.trackCustomKVEvent(context, eventName, eventValue, properties);
    }
}
