/*
 * Runs a Task's doInBackground on a cached thread pool and posts exactly one of onSuccess or
 * onError to the main looper. Results and failures both cross threads only through that post.
 */
package player.core;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs a task off the main thread and reports its result or failure on the main thread.
 */
public class ApiDispatcher {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    /**
     * A static handler on the main looper, created when the class loads.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public interface Task<T> {
        T doInBackground() throws Throwable;

        void onSuccess(T result);

        void onError(Throwable throwable);
    }

    public static <T> void execute(final Task<T> task) {
        // There is no cancellation: once submitted, the task runs and its callback is posted even
        // if the caller is gone.
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Any Throwable, Errors included, goes to onError. A null result is passed to
                    // onSuccess as it is.
                    final T result = task.doInBackground();
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            task.onSuccess(result);
                        }
                    });
                } catch (final Throwable throwable) {
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            task.onError(throwable);
                        }
                    });
                }
            }
        });
    }
}
