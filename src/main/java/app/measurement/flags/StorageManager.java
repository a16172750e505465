package app.measurement.flags;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The store of the service side: the events waiting for upload and the app's user properties.
 * It lives in memory, for the life of the process.
 */
public final class StorageManager extends InitializableComponent {
    /** One stored event. */
    public static final class StoredEvent {
        public final String origin;
        public final String name;
        public final Bundle params;
        public final long timestamp;

        StoredEvent(String origin, String name, Bundle params, long timestamp) {
            this.origin = origin;
            this.name = name;
            this.params = params;
            this.timestamp = timestamp;
        }
    }

    /** One user property with the time it was set. */
    public static final class UserProperty {
        public final String name;
        public final Object value;
        public final long setTimestamp;

        UserProperty(String name, Object value, long setTimestamp) {
            this.name = name;
            this.value = value;
            this.setTimestamp = setTimestamp;
        }
    }

    private final List<StoredEvent> events = new ArrayList<>();
    private final Map<String, UserProperty> userProperties = new LinkedHashMap<>();
    /** When the last app launch was sent to the service, 0 before. */
    public long launchedAt;

    public StorageManager(AppComponent appComponent) {
        super(appComponent);
    }

    @Override
    public boolean onInitialize() {
        return false;
    }

    /** Keeps an event for upload (up to measurement.store.max_stored_events_per_app) and schedules one. */
    public void addEvent(String origin, String name, Bundle params, long timestamp) {
        checkInitialized();
        synchronized (this) {
            if (events.size() >= getConfig().getIntFlag(host.getAppInfo().getAppId(), MeasurementFlags.maxStoredEventsPerAppFlag)) {
                getLogger().getWarnLogger().log("Too many events stored, dropping", name);
                return;
            }
            events.add(new StoredEvent(origin, name, params, timestamp));
        }
        getLogger().getVerboseLogger().log("Event recorded", name);
        appComponent.getUploadController().scheduleUpload();
    }

    public synchronized void setUserProperty(String name, Object value, long timestamp) {
        checkInitialized();
        if (value == null) {
            userProperties.remove(name);
        } else {
            userProperties.put(name, new UserProperty(name, value, timestamp));
        }
    }

    /** The oldest stored events, at most max of them. */
    public synchronized List<StoredEvent> peekEvents(int max) {
        return new ArrayList<>(events.subList(0, Math.min(max, events.size())));
    }

    public synchronized List<UserProperty> getUserProperties() {
        return new ArrayList<>(userProperties.values());
    }

    /** Drops events that were uploaded. */
    public synchronized void removeEvents(List<StoredEvent> uploaded) {
        events.removeAll(uploaded);
    }

    public synchronized int countEvents() {
        return events.size();
    }

    /** Forgets all events and user properties (a reset of analytics data). */
    public synchronized void resetData() {
        events.clear();
        userProperties.clear();
        host.getPersistedConfig().clearAppInstanceId();
    }

    public void markLaunched() {
        launchedAt = getClock().currentTimeMillis();
    }
}
