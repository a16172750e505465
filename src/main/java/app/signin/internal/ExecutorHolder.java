/*
 * Holds one shared executor service, created once in the static initializer from a factory, with
 * threads named GAC_Executor. Every getExecutor call returns that same instance.
 */
package app.signin.internal;

import java.util.concurrent.ExecutorService;

import app.vendor.play.services.common.util.concurrent.NamedThreadFactory;

public final class ExecutorHolder {
    public static final ExecutorService executor;

    static {
        executor =
                app.drawable.layer.ExecutorHolder.getFactory().newExecutor(2, new NamedThreadFactory("GAC_Executor"), 9);
    }

    public static ExecutorService getExecutor() {
        return executor;
    }
}
