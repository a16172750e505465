/*
 * Creates threads named TaskScheduler # plus a running count, each with a TaskExceptionHandler
 * built from this factory.
 */
package ad.container.util;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 任务线程工厂
 */
public final class TaskThreadFactory implements ThreadFactory {

    /**
     * Starts at 1, so the first thread is TaskScheduler #1; getAndIncrement keeps numbers unique
     * when threads are created concurrently.
     */
    public final AtomicInteger threadCount = new AtomicInteger(1);

    @Override
    public Thread newThread(Runnable r) {

        Thread cThread = new Thread(r, "TaskScheduler #" + threadCount.getAndIncrement());
        cThread.setUncaughtExceptionHandler(new TaskExceptionHandler(this));
        return cThread;
    }
}
