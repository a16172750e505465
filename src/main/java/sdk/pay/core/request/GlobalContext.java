/*
 * Keeps one process-wide Context in an instance created lazily under the class lock. init stores
 * the application context, not the Context passed in. A null argument changes nothing, so
 * getContext returns null until init gets a non-null Context.
 */
package sdk.pay.core.request;

import android.content.Context;

/**
 * 全局上下文：SDK 首次使用时记下应用的 Context。
 */
public class GlobalContext {
    public static GlobalContext instance;
    public Context context;

    public static synchronized GlobalContext getInstance() {
        if (instance == null) {
            instance = new GlobalContext();
        }
        return instance;
    }

    public void init(Context context) {
        if (context != null) {
            this.context = context.getApplicationContext();
        }
    }

    public Context getContext() {
        return context;
    }
}
