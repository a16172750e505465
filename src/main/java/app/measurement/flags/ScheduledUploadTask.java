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
     * The field is assigned right after super(host); the Task constructor does not read it.
     */
    public ScheduledUploadTask(ServiceHelper service, TaskHost host) {
        super(host);
        this.service = service;
    }

    @WorkerThread
    @Override
    public final void execute() {
        service.scheduledUpload();
    }
}
