/*
 * Builds and wires the measurement engine of one app. The constructor creates every part with this
 * host as its link to the others, then initializes them one by one in a fixed order. It then
 * registers the host with MeasurementFlags and only after that marks itself initialized.
 * Components reach each other through the getters via BaseComponent, and isEnabled combines the
 * stored choice, the manifest entry and the default state into the collection decision.
 */
package app.measurement.flags;

import android.content.Context;

import lib.play.services.core.common.util.Clock;
import lib.play.services.core.common.util.DefaultClock;

import app.common.rpc.Preconditions;

/**
 * The measurement engine of one app: builds its parts, initializes them in order and hands them
 * out. With no Play services app on the device the service side (storage and upload) runs here
 * too, in {@link AppComponent}.
 */
public class MeasurementHost {
    public final Context context;
    public final Clock clock;
    public final AppInfo appInfo;
    public final ComponentConfig config;
    public final PersistedConfig persistedConfig;
    public final AppLogger logger;
    public final Scheduler scheduler;
    public final AppComponent appComponent;
    public final EventManager serviceClient;
    public final MeasurementManager manager;
    public final ServiceHelper serviceHelper;
    public final SessionTracker sessionTracker;
    public final TimestampReceiver timestampReceiver;
    /** Set by setDataCollectionEnabled; decides while measurement was never enabled or disabled. */
    public volatile boolean defaultCollectionState = true;
    public String configuredLogTag;
    public boolean initialized;

    public MeasurementHost(Context context, String appId) {
        Preconditions.checkNotNull(context);
        // The application context is kept when there is one, so the engine does not hold on to the
        // caller's context, which may be shorter-lived.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.clock = DefaultClock.getInstance();
        this.appInfo = new AppInfo(this.context.getPackageName(), appId);
        this.config = new ComponentConfig(this);
        this.persistedConfig = new PersistedConfig(this);
        this.logger = new AppLogger(this);
        this.scheduler = new Scheduler(this);
        this.appComponent = new AppComponent(this);
        this.serviceClient = new EventManager(this);
        this.manager = new MeasurementManager(this);
        this.serviceHelper = new ServiceHelper(this);
        this.sessionTracker = new SessionTracker(this);
        this.timestampReceiver = new TimestampReceiver(this);
        // Initialization starts only after every part exists, because a part's initialize may
        // reach others through the host. The order matters too: MeasurementManager's
        // initialization calls isEnabled, which reads PersistedConfig and ComponentConfig.
        scheduler.initialize();
        persistedConfig.initialize();
        logger.initialize();
        appComponent.initialize();
        serviceClient.initialize();
        manager.initialize();
        serviceHelper.initialize();
        sessionTracker.initialize();
        timestampReceiver.initialize();
        // Until this call, Flag.get answers every flag with its default, so flags read while the
        // parts initialize see defaults rather than served values.
        MeasurementFlags.setMeasurementHost(this);
        // This is set last, so checkState throws for any part that calls it during construction,
        // including from its initialize.
        initialized = true;
        logger.getInfoLogger().log("App measurement initialized, version", Long.valueOf(12451L));
    }

    public Context getContext() {
        return context;
    }

    public Clock getClock() {
        return clock;
    }

    public Scheduler getScheduler() {
        return scheduler;
    }

    public AppLogger getLogger() {
        return logger;
    }

    public PersistedConfig getPersistedConfig() {
        return persistedConfig;
    }

    public ComponentConfig getConfig() {
        return config;
    }

    public AppInfo getAppInfo() {
        return appInfo;
    }

    public AppComponent getAppComponent() {
        return appComponent;
    }

    public EventManager getServiceClient() {
        return serviceClient;
    }

    public MeasurementManager getManager() {
        return manager;
    }

    public ServiceHelper getServiceHelper() {
        return serviceHelper;
    }

    public SessionTracker getSessionTracker() {
        return sessionTracker;
    }

    public TimestampReceiver getTimestampReceiver() {
        return timestampReceiver;
    }

    /** A log tag the app set; null means the measurement.log_tag flag's. */
    public String getConfiguredLogTag() {
        return configuredLogTag;
    }

    public void checkState() {
        if (!initialized) {
            throw new IllegalStateException("AppMeasurement is not initialized");
        }
    }

    public boolean getDefaultCollectionState() {
        return defaultCollectionState;
    }

    public void setDefaultCollectionState(boolean enabled) {
        defaultCollectionState = enabled;
    }

    /**
     * Whether events are collected: the stored enable/disable choice when there is one, else the
     * manifest's firebase_analytics_collection_enabled, else the default collection state.
     */
    public boolean isEnabled() {
        // When nothing is stored, this reads the package manager's meta-data on each call. For
        // example, with no stored choice and no manifest entry, setDefaultCollectionState(false)
        // makes this return false.
        Boolean stored = persistedConfig.getMeasurementEnabled();
        if (stored != null) {
            return stored;
        }
        Boolean manifest = config.getManifestFlag("firebase_analytics_collection_enabled");
        return manifest != null ? manifest : defaultCollectionState;
    }
}
