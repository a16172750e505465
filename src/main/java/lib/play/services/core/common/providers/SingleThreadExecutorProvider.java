/*
 * Default provider: each createExecutor call returns a new scheduled executor with a single worker
 * thread, so its tasks run one at a time.
 */
package lib.play.services.core.common.providers;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public final class SingleThreadExecutorProvider implements ExecutorRegistry.ExecutorProvider {

    @Override
    public final ScheduledExecutorService createExecutor() {
        return Executors.newSingleThreadScheduledExecutor();
    }
}
