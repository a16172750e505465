/*
 * Handles exceptions no task thread caught by logging them, tagged with the thread's name.
 */
package ad.container.util;

/**
 * 任务线程未捕获异常处理：记录日志，不让异常终止进程
 */
public final class TaskExceptionHandler implements Thread.UncaughtExceptionHandler {
    public final TaskThreadFactory factory;

    public TaskExceptionHandler(TaskThreadFactory factory) {
        this.factory = factory;
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        // String.valueOf gives the throwable's class name and message, without its stack trace.
        SdkLogger.getInstance().logWithTag(t.getName(), String.valueOf(e));
    }
}
