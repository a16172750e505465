/*
 * Runs Callable tasks one at a time on a single background thread and hands each result to a
 * callback on the main thread. execute submits a wrapper that calls the task, turns any exception
 * into a null result and posts the callback through mainHandler. Exceptions thrown by the callback
 * are printed and swallowed. resetExecutor swaps in a fresh pool for later submissions.
 */
package app.util3;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AsyncExecutor {
    public static Handler mainHandler = new Handler(Looper.getMainLooper()); // 主线程handler
    public static ExecutorService executor = Executors.newSingleThreadExecutor(); // 异步单线程池

    public static void resetExecutor() {
        // Queued tasks are discarded and never post their callbacks, and the running task is
        // interrupted.
        executor.shutdownNow();
        executor = Executors.newSingleThreadExecutor();
    }

    public static <T> void execute(final Callable<T> task, final Callback<T> callback) {
        executor.submit(new Runnable() {
            @Override
            public void run() {
                T result;
                try {
                    result = task.call();
                } catch (Exception e) {
                    e.printStackTrace();
                    // The callback gets null both when the task fails and when it returns null,
                    // and it cannot tell the two apart.
                    result = null;
                }
                final T res = result;
                AsyncExecutor.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // A null callback is allowed; the task still runs and its result is
                        // dropped.
                        if (callback != null) {
                            try {
                                callback.onResult(res);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                });
            }
        });
    }

    public interface Callback<T> {
        void onResult(T res);
    }

    public static Handler getMainHandler() {
        return mainHandler;
    }
}
