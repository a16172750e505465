/*
 * Delays runnables until the activity's next stop event. post appends each runnable to a
 * StopCallback registered on the activity's lifecycle fragment under the tag
 * LifecycleObserverOnStop. When OooOO0o, the stop hook, runs, it runs the queued runnables and
 * clears the queue. getOrCreate reuses the StopCallback already registered or builds and registers
 * a new one, locking on the activity so that concurrent callers share one instance.
 */
package app.lifecycle.internal;

import android.app.Activity;

import androidx.annotation.MainThread;
import androidx.annotation.VisibleForTesting;

import com.google.android.gms.common.api.internal.LifecycleCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class StopRunnableExecutor extends ActivityHandler {

    /**
     * Weak, so the executor does not keep the callback alive.
     */
    public final WeakReference<StopCallback> stopCallbackRef;

    public StopRunnableExecutor(final Activity activity) {
        this(StopCallback.getInstance(activity));
    }

    @Override
    public final ActivityHandler post(Runnable runnable) {
        final StopCallback callback = stopCallbackRef.get();
        // Once the callback has been collected, no stop would run the runnable, so posting throws
        // instead of queueing work that could never run.
        if (callback == null) {
            throw new IllegalStateException("The target activity has already been GC'd");
        }
        StopCallback.queueOnStop(callback, runnable);
        return this;
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    public StopRunnableExecutor(final StopCallback callback) {
        this.stopCallbackRef = new WeakReference<StopCallback>(callback);
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    public static class StopCallback extends LifecycleCallback {

        public List<Runnable> pendingRunnables = new ArrayList<>();

        public StopCallback(final LifecycleFragment fragment) {
            super(fragment);
            // Registers under the tag that getOrCreate looks up; addCallback rejects a duplicate
            // tag, which is why getOrCreate checks before it constructs.
            OooOoO.addCallback("LifecycleObserverOnStop", this);
        }

        private synchronized void addRunnable(final Runnable runnable) {
            this.pendingRunnables.add(runnable);
        }

        // Runs the runnables queued since the last stop.
        @MainThread
        @Override
        public void OooOO0o() {
            final List<Runnable> runnables;
            // The list is swapped under the lock and run outside it, so a runnable can post again
            // without blocking; such a post waits for the following stop.
            synchronized (this) {
                runnables = pendingRunnables;
                pendingRunnables = new ArrayList<>();
            }
            for (Runnable r : runnables) {
                r.run();
            }
        }

        public static void queueOnStop(final StopCallback callback, final Runnable runnable) {
            callback.addRunnable(runnable);
        }

        public static StopCallback getInstance(final Activity activity) {
            return getOrCreate(activity);
        }

        public static StopCallback getOrCreate(final Activity activity) {

            final StopCallback callback;

            // Locking on the activity makes the lookup and the creation one step, so two threads
            // cannot both construct and register a StopCallback for the same activity.
            synchronized (activity) {

                final LifecycleFragment fragment = LifecycleCallback.OooO0OO(activity);
                callback = fragment.getCallback("LifecycleObserverOnStop", StopCallback.class);

                // The constructor does the registration, so later lookups find the new instance.
                return (callback == null) ? new StopCallback(fragment) : callback;

            }

        }

    }
}
