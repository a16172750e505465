package app.measurement.flags;

/**
 * Follows the app between foreground and background. Back in the foreground the engine connects
 * its service; in the background, after measurement.upload.minimum_delay, the stored events are
 * uploaded. It also adds up the time the app spent in the foreground.
 */
public final class ServiceHelper extends HostedComponent {
    public final ScheduledUploadTask uploadTask;
    public final ServiceConnectTask connectTask;
    /** Since when the app is in the foreground (elapsed realtime), 0 in the background. */
    public long foregroundSince;
    public long engagementMillis;

    public ServiceHelper(MeasurementHost host) {
        super(host);
        uploadTask = new ScheduledUploadTask(this, this);
        connectTask = new ServiceConnectTask(this, this);
    }

    @Override
    public boolean shouldSkipLogging() {
        return false;
    }

    public void onActivityResumed() {
        getScheduler().post(new TimedStartTask(this, getClock().elapsedRealtime()));
    }

    public void onActivityPaused() {
        getScheduler().post(new TimedResetTask(this, getClock().elapsedRealtime()));
    }

    public static void start(ServiceHelper helper, long startTimeMillis) {
        helper.checkWorkerThread();
        helper.uploadTask.cancel();
        helper.foregroundSince = startTimeMillis;
        helper.connectTask.schedule(0L);
    }

    public static void reset(ServiceHelper helper, long startTimeMillis) {
        helper.checkWorkerThread();
        if (helper.foregroundSince > 0) {
            helper.engagementMillis += startTimeMillis - helper.foregroundSince;
        }
        helper.foregroundSince = 0;
        helper.uploadTask.schedule(MeasurementFlags.minimumDelayFlag.get(null));
    }

    public void scheduledUpload() {
        host.getAppComponent().startUpload();
    }

    public static void handleConnect(ServiceHelper helper) {
        helper.host.getServiceClient().connect();
    }
}
