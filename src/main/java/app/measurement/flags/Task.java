package app.measurement.flags;

import android.os.Handler;
import android.os.Looper;

import app.common.rpc.Preconditions;

/**
 * Work that runs on the scheduler thread after a delay. The delay is counted on the main looper;
 * when it is over the task is handed to the scheduler, where {@link #execute} runs.
 */
public abstract class Task {
    private static Handler handler;
    public final TaskHost host;
    public final Runnable runnable;
    /** When the pending run was scheduled (the host's clock), 0 when none is pending. */
    public volatile long scheduledAt;

    public Task(TaskHost host) {
        Preconditions.checkNotNull(host);
        this.host = host;
        this.runnable = new Runnable() {
            @Override
            public void run() {
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    host.getScheduler().post(this);
                    return;
                }
                boolean pending = isScheduled();
                scheduledAt = 0;
                if (pending) {
                    execute();
                }
            }
        };
    }

    public abstract void execute();

    /** Runs the task once, delayMillis from now; a pending run is replaced. */
    public final void schedule(long delayMillis) {
        cancel();
        if (delayMillis >= 0) {
            scheduledAt = host.getClock().currentTimeMillis();
            if (!getHandler().postDelayed(runnable, delayMillis)) {
                host.getLogger().getErrorLogger().log("Failed to schedule delayed post. time", Long.valueOf(delayMillis));
            }
        }
    }

    public final void cancel() {
        scheduledAt = 0;
        getHandler().removeCallbacks(runnable);
    }

    public final boolean isScheduled() {
        return scheduledAt != 0;
    }

    private Handler getHandler() {
        synchronized (Task.class) {
            if (handler == null) {
                handler = new Handler(host.getContext().getMainLooper());
            }
            return handler;
        }
    }
}
