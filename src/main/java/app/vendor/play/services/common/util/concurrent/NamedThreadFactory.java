/*
 * A thread factory that lets the platform default factory build each thread and then overwrites
 * its name, so every thread from one instance has the same name.
 */
package app.vendor.play.services.common.util.concurrent;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Gives every thread it makes the same name.
 */
public class NamedThreadFactory implements ThreadFactory {
    private final String name;
    /**
     * Keeps the default factory's group, priority and non-daemon setting. Only the name is
     * replaced.
     */
    private final ThreadFactory delegate = Executors.defaultThreadFactory();

    public NamedThreadFactory(String name) {
        if (name == null) {
            throw new NullPointerException("Name must not be null");
        }
        this.name = name;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = delegate.newThread(runnable);
        // Replaces the default "pool-N-thread-M" name.
        thread.setName(name);
        return thread;
    }
}
