package app.measurement.flags;

import androidx.annotation.WorkerThread;

/**
 * 服务连接任务
 */
public final class ServiceConnectTask extends Task {
    /**
     * 服务帮助器
     */
    public final ServiceHelper service;

    /**
     * The field is assigned right after super(host); the Task constructor does not read it.
     */
    public ServiceConnectTask(ServiceHelper service, TaskHost host) {
        super(host);
        this.service = service;
    }

    /**
     * Connection handling is run on a worker thread, not the caller's thread.
     */
    @WorkerThread
    @Override
    public final void execute() {
        ServiceHelper.handleConnect(service);
    }
}
