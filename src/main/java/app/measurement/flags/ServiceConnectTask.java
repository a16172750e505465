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
     * The field is assigned before super(host), so it is already set while the Task constructor
     * runs.
     */
    public ServiceConnectTask(ServiceHelper service, TaskHost host) {
        this.service = service;
        super(host);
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
