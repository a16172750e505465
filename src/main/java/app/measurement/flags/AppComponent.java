package app.measurement.flags;

import java.util.ArrayList;
import java.util.List;

/**
 * The service side of measurement, run in the app's process: it keeps the events in its store
 * and uploads them in batches to the upload url (the measurement.upload.url flag, which the app
 * can set in its manifest).
 */
public class AppComponent {
    public final MeasurementHost root;
    public final List<InitializableComponent> components = new ArrayList<>();
    public int initializedCount;
    public final StorageManager storageManager;
    public final NetworkClient networkClient;
    public final EventRecorder eventRecorder;
    public final AnalyticsClient analyticsClient;
    public final UploadController uploadController;
    /** True while a batch is on its way; one batch travels at a time. */
    public boolean uploading;

    public AppComponent(MeasurementHost root) {
        this.root = root;
        this.storageManager = new StorageManager(this);
        this.networkClient = new NetworkClient(this);
        this.eventRecorder = new EventRecorder(this);
        this.analyticsClient = new AnalyticsClient(this);
        this.uploadController = new UploadController(this);
    }

    public MeasurementHost getRoot() {
        return root;
    }

    public void registerComponent(InitializableComponent component) {
        components.add(component);
    }

    public void onComponentInitialized() {
        initializedCount++;
    }

    /** Initializes every part, in the order they were built. */
    public void initialize() {
        for (InitializableComponent component : new ArrayList<>(components)) {
            component.initialize();
        }
    }

    public AnalyticsClient getAnalyticsClient() {
        return analyticsClient;
    }

    public EventRecorder getEventRecorder() {
        return eventRecorder;
    }

    public ComponentConfig getComponentConfig() {
        return root.getConfig();
    }

    public StorageManager getStorageManager() {
        return storageManager;
    }

    public NetworkClient getNetworkClient() {
        return networkClient;
    }

    public UploadController getUploadController() {
        return uploadController;
    }

    /**
     * Sends the oldest stored events, with the user properties, as one batch (on the scheduler
     * thread). Uploaded events leave the store; after a failure the upload is tried again later.
     */
    public void startUpload() {
        root.getScheduler().checkOnWorkerThread();
        AppLogger logger = root.getLogger();
        if (uploading) {
            logger.getVerboseLogger().log("Uploading requested multiple times");
            return;
        }
        if (!root.isEnabled()) {
            logger.getVerboseLogger().log("Upload skipped: measurement is disabled");
            return;
        }
        if (!networkClient.isNetworkAvailable()) {
            logger.getVerboseLogger().log("Network not connected, ignoring upload request");
            uploadController.scheduleRetry();
            return;
        }
        String appId = root.getAppInfo().getAppId();
        List<StorageManager.StoredEvent> batch = storageManager.peekEvents(
                getComponentConfig().getIntFlag(appId, MeasurementFlags.maxEventsPerBundleFlag));
        if (batch.isEmpty()) {
            return;
        }
        String url = getComponentConfig().getStringFlag(appId, MeasurementFlags.uploadUrlFlag);
        byte[] body = eventRecorder.encodeBatch(appId, root.getPersistedConfig().getAppInstanceId(), batch,
                storageManager.getUserProperties(), root.getClock().currentTimeMillis());
        uploading = true;
        logger.getVerboseLogger().log("Uploading data. app, events, url", appId, Integer.valueOf(batch.size()), url);
        analyticsClient.upload(url, appId, body, (key, status, error, response, headers) -> {
            uploading = false;
            if (error == null && status >= 200 && status < 300) {
                storageManager.removeEvents(batch);
                logger.getVerboseLogger().log("Successful upload. Got network response. code, size",
                        Integer.valueOf(status), Integer.valueOf(response == null ? 0 : response.length));
                if (storageManager.countEvents() > 0) {
                    uploadController.scheduleUpload();
                }
            } else {
                logger.getWarnLogger().log("Network upload failed. Will retry later. code, error", Integer.valueOf(status), error);
                uploadController.scheduleRetry();
            }
        });
    }
}
