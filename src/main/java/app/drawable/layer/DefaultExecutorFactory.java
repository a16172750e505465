/*
 * Supplies each executor as a fixed pool of two threads made by the given thread factory, whatever
 * the group and policy values; the tag constructor only delegates to the default one.
 */
package app.drawable.layer;

import androidx.annotation.NonNull;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Fixed-pool {@link ExecutorFactory} with two threads.
 *
 * @see ExecutorHolder
 */
public final class DefaultExecutorFactory implements ExecutorFactory {

    public DefaultExecutorFactory() {
    }

    public DefaultExecutorFactory(ExecutorConstructorTag tag) {
        this();
    }

    @NonNull
    @Override
    public final ExecutorService newExecutor(final int group, final ThreadFactory factory, final int policy) {
        return Executors.newFixedThreadPool(2, factory);
    }
}
