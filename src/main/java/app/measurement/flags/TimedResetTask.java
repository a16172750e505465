/*
 * Calls ServiceHelper.reset with its service and the time given at construction, so the value
 * passed is the creator's time, not the moment run executes.
 */
package app.measurement.flags;

/**
 * 定时重置任务
 */
public final class TimedResetTask implements Runnable {
    public final ServiceHelper service;
    public final long startTimeMillis;

    public TimedResetTask(ServiceHelper service, long startTimeMillis) {
        this.service = service;
        this.startTimeMillis = startTimeMillis;
    }

    @Override
    public final void run() {
        ServiceHelper.reset(service, startTimeMillis);
    }
}
