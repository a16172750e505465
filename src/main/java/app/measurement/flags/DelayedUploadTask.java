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
     * Fields are assigned right after super(host); the Task constructor does not read them.
     */
    public DelayedUploadTask(UploadController uploadController, TaskHost host, AppComponent appComponent) {
        super(host);
        this.uploadController = uploadController;
        this.appComponent = appComponent;
    }

    @Override
    public final void execute() {
        // The controller must be ready before the upload is logged and started; this call comes
        // first for that reason.
        uploadController.ensureReady();
        uploadController.getLogger().getDebugLogger().log("Starting upload from DelayedRunnable");
        appComponent.startUpload();
    }
}
