/*
 * Applies a session config to the tracker with false as the flag, then clears the current screen
 * locally and tells the service client there is none.
 */
package app.measurement.flags;

/**
 * 重置任务
 */
public final class ResetTask implements Runnable {
    /**
     * 配置
     */
    public final SessionConfig config;
    /**
     * 主机
     */
    public final SessionTracker host;

    public ResetTask(SessionTracker host, SessionConfig config) {
        this.host = host;
        this.config = config;
    }

    @Override
    public final void run() {
        SessionTracker.apply(host, config, false);
        host.current = null;
        host.getServiceClient().sendCurrentScreen(null);
    }
}
