package app.drawable.layer;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadFactory;

/**
 * A small hook used to create executors.
 *
 * @see ExecutorHolder
 */
public interface ExecutorFactory {

    /**
     * @return A new executor.
     */
    ExecutorService newExecutor(int group, ThreadFactory factory, int policy);
}
