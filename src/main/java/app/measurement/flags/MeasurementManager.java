package app.measurement.flags;

import android.os.Bundle;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The front of the measurement engine: the measurement service hands it what the app asks for,
 * and it queues the work on the scheduler thread, where events and user properties go to the
 * engine's store while measurement is enabled.
 */
public final class MeasurementManager extends HostedComponent {
    public final MeasurementHost core;
    /** True while collection is off; kept in step with core.isEnabled() by updateCollectionState. */
    public boolean collectionDisabled;

    public MeasurementManager(MeasurementHost core) {
        super(core);
        this.core = core;
    }

    @Override
    public boolean shouldSkipLogging() {
        collectionDisabled = !core.isEnabled();
        return false;
    }

    public StorageManager getLocalStore() {
        return core.getAppComponent().getStorageManager();
    }

    public ComponentConfig getConfig() {
        return core.getConfig();
    }

    public AppInfo getAppInfo() {
        return core.getAppInfo();
    }

    public PersistedConfig getPreferences() {
        return core.getPersistedConfig();
    }

    public EventManager getServiceClient() {
        return core.getServiceClient();
    }

    public void logEvent(String origin, String name, Bundle params, long timestamp) {
        Bundle copy = params == null ? new Bundle() : new Bundle(params);
        getScheduler().post(() -> {
            if (!core.isEnabled()) {
                getLogger().getVerboseLogger().log("Event not sent since app measurement is disabled");
                return;
            }
            getLocalStore().addEvent(origin, name, copy, timestamp);
        });
    }

    /** A null value removes the property. */
    public void setUserProperty(String origin, String name, Object value, long timestamp) {
        getScheduler().post(() -> {
            if (!core.isEnabled()) {
                getLogger().getVerboseLogger().log("User property not set since app measurement is disabled");
                return;
            }
            getLocalStore().setUserProperty(name, value, timestamp);
        });
    }

    public void setMeasurementEnabled(boolean enabled) {
        checkReady();
        getLogger().getVerboseLogger().log("Setting measurementEnabled (FE)", Boolean.valueOf(enabled));
        getScheduler().post(new MeasurementEnabledTask(this, enabled));
    }

    public void setDataCollectionEnabled(boolean enabled) {
        checkReady();
        getScheduler().post(new DataCollectionTask(this, enabled));
    }

    public void resetAnalyticsData(long timeMillis) {
        getScheduler().post(new ResetDataTask(this, timeMillis));
    }

    /**
     * The value of a test flag as the engine reads it for the app: 0 string, 1 long, 2 double,
     * 3 int, 4 boolean; null for another type or when the scheduler does not answer in 15 s.
     */
    public Object getTestFlag(int type) {
        String appId = getAppInfo().getAppId();
        AtomicReference<Object> reference = new AtomicReference<>();
        switch (type) {
            case 0:
                return getScheduler().postAndWait(reference, 15000L, "String test flag value",
                        answer(reference, () -> getConfig().getStringFlag(appId, MeasurementFlags.testStringFlag)));
            case 1:
                return getScheduler().postAndWait(reference, 15000L, "long test flag value", new SyncFetchLongTask(this, reference));
            case 2:
                return getScheduler().postAndWait(reference, 15000L, "double test flag value",
                        answer(reference, () -> MeasurementFlags.testDoubleFlag.get(null)));
            case 3:
                return getScheduler().postAndWait(reference, 15000L, "int test flag value", new SyncFetchTask(this, reference));
            case 4:
                return getScheduler().postAndWait(reference, 15000L, "boolean test flag value",
                        answer(reference, () -> getConfig().getBooleanFlag(appId, MeasurementFlags.testBooleanFlag)));
            default:
                return null;
        }
    }

    private static Runnable answer(AtomicReference<Object> reference, ValueSupplier<Object> value) {
        return () -> {
            synchronized (reference) {
                try {
                    reference.set(value.get());
                } finally {
                    reference.notify();
                }
            }
        };
    }

    /** Applies a change of MeasurementEnabled on the scheduler thread. */
    public static void setMeasurementEnabled(MeasurementManager manager, boolean enabled) {
        manager.checkWorkerThread();
        manager.getPreferences().setMeasurementEnabled(enabled);
        updateCollectionState(manager);
    }

    /** Brings collectionDisabled in step with whether the engine now collects, and logs a change. */
    public static void updateCollectionState(MeasurementManager manager) {
        manager.checkWorkerThread();
        boolean enabled = manager.core.isEnabled();
        if (manager.collectionDisabled == !enabled) {
            return;
        }
        manager.collectionDisabled = !enabled;
        manager.getLogger().getInfoLogger().log(enabled ? "Measurement enabled" : "Measurement disabled");
        if (enabled) {
            manager.core.getAppComponent().getUploadController().scheduleUpload();
        } else {
            manager.core.getAppComponent().getUploadController().cancel();
        }
    }
}
