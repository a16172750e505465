// Stand-in for Google Play services (play-services-measurement-sdk): AppMeasurementDynamiteService,
// the measurement service behind AnalyticsManager. It records what it is sent (events, user
// properties, settings) in memory, answers the queries from that record, and tells the registered
// event listeners and the interceptor of each logged event. It also hands the events, user
// properties, enable/disable/reset, the session timeout, the lifecycle and the test-flag queries
// to the project's measurement engine (app.measurement.flags), which stores and uploads the events.
package com.google.android.gms.measurement.internal;

import android.os.Bundle;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import app.analytics.service.EventHandler;
import app.analytics.service.MeasurementServiceStub;
import app.analytics.service.ResultHolder;
import app.fragment.lifecycle.ObjectWrapper;
import app.fragment.lifecycle.ValueWrapper;
import app.measurement.flags.MeasurementHost;

public class AppMeasurementDynamiteService extends MeasurementServiceStub {
    private static final int MAX_USER_PROPERTIES = 25;

    /** The project's measurement engine, built when the service is initialized. */
    public MeasurementHost OooOoOO;

    /**
     * Only this stub keeps events, user properties and conditional properties in memory for
     * getLoggedEvents, getRecordedUserProperties and the queries below; the real service has no
     * such getters.
     */
    private final List<Bundle> events = new ArrayList<>();
    private final Map<String, Object> userProperties = new LinkedHashMap<>();
    private final List<Bundle> conditionalProperties = new ArrayList<>();
    private final List<EventHandler> listeners = new ArrayList<>();
    private EventHandler interceptor;
    private String gmpAppId;
    private String appInstanceId;
    private String sessionId;
    private String screenName;
    private String screenClass;
    private String consentSource;
    private long sessionTimeout;
    private long minimumSessionDuration;
    private long nextEventId;
    private boolean measurementEnabled = true;
    private boolean dataCollectionEnabled = true;

    /** The events logged so far, each as a bundle of name, origin, params and timestamp. */
    public synchronized List<Bundle> getLoggedEvents() {
        return new ArrayList<>(events);
    }

    /** The user properties set so far. */
    public synchronized Map<String, Object> getRecordedUserProperties() {
        return new LinkedHashMap<>(userProperties);
    }

    public synchronized boolean isMeasurementEnabled() {
        return measurementEnabled;
    }

    private static void answer(ResultHolder callback, Object value) {
        Bundle bundle = new Bundle();
        if (value instanceof String) {
            bundle.putString("r", (String) value);
        } else if (value instanceof Long) {
            bundle.putLong("r", (Long) value);
        } else if (value instanceof Integer) {
            bundle.putInt("r", (Integer) value);
        } else if (value instanceof Double) {
            bundle.putDouble("r", (Double) value);
        } else if (value instanceof Boolean) {
            bundle.putBoolean("r", (Boolean) value);
        } else if (value instanceof ArrayList) {
            bundle.putParcelableArrayList("r", (ArrayList<Bundle>) value);
        }
        callback.receiveBundle(value == null ? null : bundle);
    }

    @Override
    public synchronized void initialize(ObjectWrapper context, Bundle params, long timestamp) {
        gmpAppId = params.getString("app_id");
        if (OooOoOO == null) {
            OooOoOO = new MeasurementHost((android.content.Context) ValueWrapper.unwrap(context), gmpAppId);
        }
    }

    @Override
    public void logEvent(String origin, String name, Bundle params, boolean fromApp, boolean interceptable, long timestamp)
            throws RemoteException {
        List<EventHandler> toTell;
        EventHandler currentInterceptor;
        synchronized (this) {
            if (!measurementEnabled || !dataCollectionEnabled) {
                return;
            }
            Bundle event = new Bundle();
            event.putString("name", name);
            event.putString("origin", origin);
            event.putBundle("params", params == null ? new Bundle() : new Bundle(params));
            event.putLong("timestamp", timestamp);
            events.add(event);
            OooOoOO.getManager().logEvent(origin, name, params, timestamp);
            toTell = new ArrayList<>(listeners);
            currentInterceptor = interceptable ? interceptor : null;
        }
        if (currentInterceptor != null) {
            currentInterceptor.onEvent(origin, name, params, timestamp);
        }
        for (EventHandler listener : toTell) {
            listener.onEvent(origin, name, params, timestamp);
        }
    }

    @Override
    public synchronized void setUserProperty(String origin, String name, ObjectWrapper value, boolean fromApp, long timestamp) {
        Object v = ValueWrapper.unwrap(value);
        OooOoOO.getManager().setUserProperty(origin, name, v, timestamp);
        if (v == null) {
            userProperties.remove(name);
        } else if (userProperties.containsKey(name) || userProperties.size() < MAX_USER_PROPERTIES) {
            userProperties.put(name, v);
        }
    }

    @Override
    public void getUserProperties(String origin, String name, boolean includeInternal, ResultHolder callback) {
        Bundle bundle = new Bundle();
        synchronized (this) {
            for (Map.Entry<String, Object> e : userProperties.entrySet()) {
                if (name == null || name.equals(e.getKey())) {
                    Object v = e.getValue();
                    if (v instanceof Long) {
                        bundle.putLong(e.getKey(), (Long) v);
                    } else if (v instanceof Double) {
                        bundle.putDouble(e.getKey(), (Double) v);
                    } else {
                        bundle.putString(e.getKey(), String.valueOf(v));
                    }
                }
            }
        }
        callback.receiveBundle(bundle);
    }

    @Override
    public synchronized void setConditionalUserProperty(Bundle property, long timestamp) {
        conditionalProperties.add(new Bundle(property));
    }

    @Override
    public void getConditionalUserProperties(String name, String eventName, ResultHolder callback) {
        ArrayList<Bundle> result = new ArrayList<>();
        synchronized (this) {
            for (Bundle b : conditionalProperties) {
                if (name == null || name.equals(b.getString("name"))) {
                    result.add(b);
                }
            }
        }
        answer(callback, result);
    }

    @Override
    /** The engine's app instance id (the one its batches carry), made on first use. */
    public void getAppInstanceId(ResultHolder callback) {
        AtomicReference<String> id = new AtomicReference<>();
        OooOoOO.getServiceClient().fetch(id);
        synchronized (this) {
            appInstanceId = id.get();
        }
        answer(callback, id.get());
    }

    @Override
    public void getCachedAppInstanceId(ResultHolder callback) {
        String id;
        synchronized (this) {
            id = appInstanceId;
        }
        answer(callback, id);
    }

    @Override
    public void getGmpAppId(ResultHolder callback) {
        String id;
        synchronized (this) {
            id = gmpAppId;
        }
        answer(callback, id);
    }

    @Override
    public void getCurrentScreenName(ResultHolder callback) {
        String name;
        synchronized (this) {
            name = screenName;
        }
        answer(callback, name);
    }

    @Override
    public void getCurrentScreenClass(ResultHolder callback) {
        String name;
        synchronized (this) {
            name = screenClass;
        }
        answer(callback, name);
    }

    @Override
    public synchronized void setCurrentScreen(ObjectWrapper activity, String screenName, String screenClass, long timestamp) {
        this.screenName = screenName;
        this.screenClass = screenClass != null ? screenClass : ValueWrapper.unwrap(activity).getClass().getSimpleName();
        OooOoOO.getSessionTracker().setCurrentScreen(this.screenName, this.screenClass);
    }

    @Override
    public void generateEventId(ResultHolder callback) {
        long id;
        synchronized (this) {
            id = ++nextEventId;
        }
        answer(callback, id);
    }

    @Override
    public void getMaxUserProperties(String origin, ResultHolder callback) {
        answer(callback, MAX_USER_PROPERTIES);
    }

    /** The engine's value of the test flag: 0 string, 1 long, 2 double, 3 int, 4 boolean. */
    @Override
    public void getTestFlag(ResultHolder callback, int type) {
        answer(callback, OooOoOO.getManager().getTestFlag(type));
    }

    /** No actions are known here. */
    @Override
    public void performAction(Bundle action, ResultHolder callback, long timestamp) {
        callback.receiveBundle(null);
    }

    /**
     * Health data is ignored here, while the real service passes it to its internal log.
     */
    @Override
    public void logHealthData(int priority, String tag, ObjectWrapper data1, ObjectWrapper data2, ObjectWrapper data3) {
    }

    @Override
    public synchronized void setSessionId(String id) {
        sessionId = id;
    }

    @Override
    public synchronized void setSessionTimeoutDuration(long millis) {
        sessionTimeout = millis;
        OooOoOO.getTimestampReceiver().setSessionTimeoutDuration(millis);
    }

    /**
     * The value is only stored and never read here, while the real service passes it on to its
     * session handling.
     */
    @Override
    public synchronized void setMinimumSessionDuration(long millis) {
        minimumSessionDuration = millis;
    }

    @Override
    public synchronized void setConsentSource(String consentSource) {
        this.consentSource = consentSource;
    }

    @Override
    public synchronized void setMeasurementEnabled(boolean enabled, long timestamp) {
        measurementEnabled = enabled;
        OooOoOO.getManager().setMeasurementEnabled(enabled);
    }

    @Override
    public synchronized void setDataCollectionEnabled(boolean enabled) {
        dataCollectionEnabled = enabled;
        OooOoOO.getManager().setDataCollectionEnabled(enabled);
    }

    /** Forgets every event, user property and the app instance id. */
    @Override
    public synchronized void resetAnalyticsData(long timestamp) {
        events.clear();
        userProperties.clear();
        conditionalProperties.clear();
        appInstanceId = null;
        OooOoOO.getManager().resetAnalyticsData(timestamp);
    }

    @Override
    public synchronized void registerOnMeasurementEventListener(EventHandler listener) {
        listeners.add(listener);
    }

    @Override
    public synchronized void unregisterOnMeasurementEventListener(EventHandler listener) {
        listeners.remove(listener);
    }

    @Override
    public synchronized void setEventInterceptor(EventHandler interceptor) {
        this.interceptor = interceptor;
    }

    /**
     * Nothing happens here, while the real service starts timing the ad unit's exposure.
     */
    @Override
    public void beginAdUnitExposure(String adUnitId, long timestamp) {
    }

    /**
     * This callback and the other empty lifecycle callbacks do nothing here, while the real
     * service forwards each activity event to its own lifecycle handling.
     */
    @Override
    public void onActivityCreated(ObjectWrapper activity, Bundle savedState, long timestamp) {
    }

    @Override
    public void onActivityStarted(ObjectWrapper activity, long timestamp) {
    }

    @Override
    public void onActivityResumed(ObjectWrapper activity, long timestamp) {
        OooOoOO.getServiceHelper().onActivityResumed();
    }

    @Override
    public void onActivityPaused(ObjectWrapper activity, long timestamp) {
        OooOoOO.getServiceHelper().onActivityPaused();
        OooOoOO.getSessionTracker().onActivityPaused();
    }

    @Override
    public void onActivityStopped(ObjectWrapper activity, long timestamp) {
    }

    @Override
    public void onActivityDestroyed(ObjectWrapper activity, long timestamp) {
    }

    /** Nothing is kept per activity, so there is no state to save. */
    @Override
    public void onActivitySaveInstanceState(ObjectWrapper activity, ResultHolder callback, long timestamp) {
        callback.receiveBundle(null);
    }
}
