package app.measurement.flags;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The measurement worker: one thread that runs the engine's tasks in the order they were posted,
 * and a second one for network requests.
 */
public final class Scheduler extends HostedComponent {
    private volatile Thread workerThread;
    private final ExecutorService worker = new ThreadPoolExecutor(0, 1, 30L, TimeUnit.SECONDS,
            new LinkedBlockingQueue<>(), r -> {
                Thread thread = new Thread(r, "Measurement Worker");
                workerThread = thread;
                return thread;
            });
    private final ExecutorService network = new ThreadPoolExecutor(0, 1, 30L, TimeUnit.SECONDS,
            new LinkedBlockingQueue<>(), r -> new Thread(r, "Measurement Network"));

    public Scheduler(MeasurementHost host) {
        super(host);
    }

    @Override
    public boolean shouldSkipLogging() {
        return false;
    }

    public void post(Runnable task) {
        checkReady();
        worker.execute(task);
    }

    public void postNetwork(Runnable task) {
        checkReady();
        network.execute(task);
    }

    public boolean isWorkerThread() {
        return Thread.currentThread() == workerThread;
    }

    public void checkOnWorkerThread() {
        if (!isWorkerThread()) {
            throw new IllegalStateException("Call expected from worker thread");
        }
    }

    /**
     * Posts a task that fills reference and notifies it, and waits up to timeoutMillis for it;
     * returns what the reference then holds (null when the task did not answer in time).
     */
    public <T> T postAndWait(AtomicReference<T> reference, long timeoutMillis, String what, Runnable task) {
        synchronized (reference) {
            post(task);
            try {
                reference.wait(timeoutMillis);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                getLogger().getWarnLogger().log("Interrupted waiting for " + what);
                return null;
            }
        }
        T value = reference.get();
        if (value == null) {
            getLogger().getWarnLogger().log("Timed out waiting for " + what);
        }
        return value;
    }
}
