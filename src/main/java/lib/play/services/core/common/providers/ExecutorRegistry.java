/*
 * Holds one process-wide ExecutorProvider in a static field and creates a
 * SingleThreadExecutorProvider on the first getProvider call, unless a provider was assigned to
 * the field before that.
 */
package lib.play.services.core.common.providers;

import com.google.android.gms.common.annotation.KeepForSdk;

import java.util.concurrent.ScheduledExecutorService;

@KeepForSdk
public class ExecutorRegistry {

    public static ExecutorProvider provider;

    public interface ExecutorProvider {

        @KeepForSdk
        ScheduledExecutorService createExecutor();
    }

    @KeepForSdk
    public static synchronized ExecutorProvider getProvider() {
        // Synchronized on the class, so concurrent first calls through this method create only one
        // default provider.
        if (provider == null) {
            provider = new SingleThreadExecutorProvider();
        }
        return provider;
    }
}
