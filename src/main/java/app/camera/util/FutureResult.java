/*
 * Runs a FutureTask on one shared background thread and hands its result to callbacks on the main
 * thread. addCallback submits the task if it is not yet started, then queues a waiter that blocks
 * on the result and posts it through the main-looper handler. The executor has a single thread, so
 * tasks and waiters run one at a time in submission order.
 */
package app.camera.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ThreadFactory;

public class FutureResult<T> {

    /**
     * Shared by every FutureResult, so a long or blocked task holds up all later work.
     */
    public static ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(new ThreadFactory() {

        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r);
            thread.setName("WeCamera-FutureResultThread");
            return thread;
        }

    });

    public static Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    public FutureTask<T> task;

    public boolean started;

    /**
     * started tells whether some other code already runs the task; if true, addCallback only waits
     * for it.
     */
    public FutureResult(FutureTask<T> task, boolean started) {
        this.task = task;
        this.started = started;
    }

    public void addCallback(final Callback<T> callback) {
        if (!started) {

            // Submitting again on a second addCallback is harmless, because a FutureTask that has
            // already run does nothing when run again.
            EXECUTOR.submit(task);
        }

        EXECUTOR.submit(new Runnable() {
            @Override
            public void run() {
                T result = null;
                try {
                    // Because the task was queued first on the same single thread, it has finished
                    // by now unless it runs elsewhere.
                    result = task.get(); // 等待完成
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }

                final T finalResult = result;
                MAIN_HANDLER.post(new Runnable() {
                    @Override
                    public void run() {
                        // If the task failed or the wait was interrupted, the callback still runs,
                        // with null.
                        callback.onResult(finalResult);
                    }
                });
            }
        });
    }


    public interface Callback<T> {

        void onResult(T result);
    }
}
