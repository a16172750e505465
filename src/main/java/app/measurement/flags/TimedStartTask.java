/*
 * Calls ServiceHelper.start with its service and the start time captured at construction, rather
 * than a time read during run.
 */
package app.measurement.flags;

/**
 * 定时开始任务
 */
public final class TimedStartTask implements Runnable {
    /**
     * 服务帮助器
     */
    public final ServiceHelper service;
    /**
     * 开始时间
     */
    public final long startTimeMillis;

    public TimedStartTask(ServiceHelper service, long startTimeMillis) {
        this.service = service;
        this.startTimeMillis = startTimeMillis;
    }

    @Override
    public final void run() {
        ServiceHelper.start(service, startTimeMillis);
    }
}
