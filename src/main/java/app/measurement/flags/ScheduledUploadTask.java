package app.measurement.flags;

import androidx.annotation.WorkerThread;

/**
 * 定时上传任务
 */
public final class ScheduledUploadTask extends Task {
    /**
     * 服务帮助器
     */
    public final ServiceHelper service;

    /**
     * The field is assigned before super(host), so it is already set while the Task constructor
     * runs.
     */
    public ScheduledUploadTask(ServiceHelper service, TaskHost host) {
        this.service = service;
        super(host);
    }

    @WorkerThread
    @Override
    public final void execute() {
        service.scheduledUpload();
    }
}
