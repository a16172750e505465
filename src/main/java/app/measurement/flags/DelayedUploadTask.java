package app.measurement.flags;

/**
 * 延迟上传任务
 */
public final class DelayedUploadTask extends Task {
    /**
     * 上传控制器
     */
    public final UploadController uploadController;
    /**
     * 应用组件
     */
    public final AppComponent appComponent;

    /**
     * Fields are assigned before super(host), so they are set while the Task constructor runs.
     */
    public DelayedUploadTask(UploadController uploadController, TaskHost host, AppComponent appComponent) {
        this.uploadController = uploadController;
        this.appComponent = appComponent;
        super(host);
    }

    @Override
    public final void execute() {
        // The controller must be ready before the upload is logged and started; this call comes
        // first for that reason.
        uploadController.ensureReady();
        uploadController.getLogger().debug().log("Starting upload from DelayedRunnable");
        appComponent.startUpload();
    }
}
