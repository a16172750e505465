package app.measurement.flags;

/**
 * Decides when the next batch upload runs and schedules it as a {@link DelayedUploadTask}.
 */
public final class UploadController extends InitializableComponent {
    public final DelayedUploadTask task;

    public UploadController(AppComponent appComponent) {
        super(appComponent);
        this.task = new DelayedUploadTask(this, this, appComponent);
    }

    @Override
    public boolean onInitialize() {
        return false;
    }

    public void ensureReady() {
        checkInitialized();
    }

    /**
     * Schedules an upload unless one is pending, after measurement.upload.initial_upload_delay_time
     * (never sooner than measurement.upload.minimum_delay).
     */
    public void scheduleUpload() {
        if (task.isScheduled()) {
            return;
        }
        String appId = host.getAppInfo().getAppId();
        schedule(Math.max(getConfig().getLongFlag(appId, MeasurementFlags.minimumDelayFlag),
                getConfig().getLongFlag(appId, MeasurementFlags.initialUploadDelayTimeFlag)));
    }

    /** Schedules the next try after a failed upload (measurement.upload.retry_time). */
    public void scheduleRetry() {
        schedule(getConfig().getLongFlag(host.getAppInfo().getAppId(), MeasurementFlags.retryTimeFlag));
    }

    public void schedule(long delayMillis) {
        ensureReady();
        getLogger().getVerboseLogger().log("Scheduling upload, millis", Long.valueOf(delayMillis));
        task.schedule(delayMillis);
    }

    public void cancel() {
        task.cancel();
    }
}
