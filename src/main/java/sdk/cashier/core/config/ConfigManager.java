/*
 * Holds one process-wide switch, enabled, which starts false and is refreshed from a config
 * request. getInstance creates the single instance lazily under the class lock. onRequest runs the
 * request on a new thread and overwrites enabled only when a JSON body comes back, while isEnabled
 * reads the switch from any thread.
 */
package sdk.cashier.core.config;

import app.request.Letter;
import app.request.task.SdkConfigRequest;
import app.util2.SdkLogger;
import sdk.biz.request.SdkRequest;

import android.content.Context;

import org.json.JSONObject;

/**
 * 网关下发的 SDK 配置。enabled 由配置的 "enabled" 字段决定，默认关闭。
 */
public class ConfigManager {
    public static ConfigManager instance;
    /**
     * volatile so that a value written by the background thread in onRequest is seen by callers of
     * isEnabled on other threads.
     */
    public volatile boolean enabled;

    public static synchronized ConfigManager getInstance() {
        if (instance == null) {
            instance = new ConfigManager();
        }
        return instance;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Fetches the config again in the background; a failed fetch keeps the current one.
     */
    public void onRequest(final SdkRequest sdkRequest, final Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Letter letter = new SdkConfigRequest().execute(sdkRequest, context);
                    JSONObject config = letter == null ? null : letter.parseBodyJson();
                    if (config != null) {
                        // optBoolean falls back to the current value, so a body without a usable
                        // "enabled" value leaves the switch as it was; for example, {} keeps true
                        // as true.
                        enabled = config.optBoolean("enabled", enabled);
                    }
                } catch (Throwable th) {
                    // Any failure, whether from execute or from parsing, is only logged; the
                    // thread ends and enabled keeps its last value.
                    SdkLogger.logThrowable(th);
                }
            }
        }).start();
    }
}
