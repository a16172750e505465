package app.measurement.flags;

import android.os.Bundle;
import android.os.RemoteException;

import app.analytics.service.ResultHolder;

import com.google.android.gms.measurement.internal.zzai;
import com.google.android.gms.measurement.internal.zzjn;
import com.google.android.gms.measurement.internal.zzn;
import com.google.android.gms.measurement.internal.zzq;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The engine's side of the connection to a measurement service (the one Play services runs).
 * Without a connected service, what the service would answer comes from the in-process service
 * side, and calls that only the service can carry out are logged and dropped.
 */
public final class EventManager extends HostedComponent {
    /** The connected service, null while none is. */
    public IMeasurementService service;
    /** Events and properties (zzai, zzjn, zzq) waiting for a service. */
    public final List<Object> pending = new ArrayList<>();
    public long lastUsed;

    public EventManager(MeasurementHost host) {
        super(host);
    }

    @Override
    public boolean shouldSkipLogging() {
        return false;
    }

    public static IMeasurementService getService(EventManager manager) {
        return manager.service;
    }

    public static void onServiceUsed(EventManager manager) {
        manager.lastUsed = manager.getClock().elapsedRealtime();
    }

    public StorageManager getLocalData() {
        return host.getAppComponent().getStorageManager();
    }

    /**
     * Binds a measurement service when there is none: there is no Play services app here, so the
     * in-process service side keeps the data.
     */
    public void connect() {
        checkWorkerThread();
        if (service == null) {
            getLogger().getVerboseLogger().log("No measurement service to bind; using the in-process service side");
        }
    }

    /** Called once a service is bound: sends the app launch and what waited for it. */
    public void onServiceConnected(IMeasurementService connected) {
        checkWorkerThread();
        service = connected;
        new AppLaunchTask(this, new zzn(), false).run();
    }

    public void onServiceDisconnected() {
        service = null;
    }

    /** Sends item, or with a null item everything pending, to the service. */
    public void sendPending(IMeasurementService target, Object item, zzn info) {
        List<Object> items;
        synchronized (pending) {
            items = item != null ? Collections.singletonList(item) : new ArrayList<>(pending);
            if (item == null) {
                pending.clear();
            }
        }
        for (Object each : items) {
            try {
                if (each instanceof zzai) {
                    target.logEventRaw((zzai) each, info);
                } else if (each instanceof zzjn) {
                    target.setUserProperty((zzjn) each, info);
                } else if (each instanceof zzq) {
                    target.setConditionalUserProperty((zzq) each, info);
                }
            } catch (RemoteException e) {
                getLogger().getErrorLogger().log("Failed to send pending data to the service", e);
            }
        }
    }

    /** Asks the service for user properties; answers an empty list without one. */
    public void requestEvents(AtomicReference reference, String appId, String origin, String name, boolean includeInternal) {
        synchronized (reference) {
            try {
                if (service == null) {
                    getLogger().getErrorLogger().log("Failed to get user properties; not connected to service", appId, origin, name);
                    reference.set(Collections.emptyList());
                } else {
                    reference.set(service.getUserProperties(appId, origin, name, includeInternal));
                    onServiceUsed(this);
                }
            } catch (RemoteException e) {
                getLogger().getErrorLogger().log("Failed to get user properties; remote exception", e);
            } finally {
                reference.notify();
            }
        }
    }

    /** Asks the service to forget the app's data. */
    public void reset() {
        if (service == null) {
            getLogger().getVerboseLogger().log("Reset of the service's data skipped; not connected to service");
            return;
        }
        try {
            service.resetAnalyticsData(new zzn());
            onServiceUsed(this);
        } catch (RemoteException e) {
            getLogger().getErrorLogger().log("Failed to reset data on the service: remote exception", e);
        }
    }

    /** Fills reference with the app instance id: the service's, or the in-process one. */
    public void fetch(AtomicReference reference) {
        synchronized (reference) {
            try {
                reference.set(service != null ? service.getAppInstanceIdFor(new zzn())
                        : getPersistedConfig().getAppInstanceId());
            } catch (RemoteException e) {
                getLogger().getErrorLogger().log("Failed to get app instance id", e);
            } finally {
                reference.notify();
            }
        }
    }

    /** Has the service log an event and hand the bundle it made to listener (empty without service). */
    public void sendEvent(ResultHolder listener, zzai event, String appId) {
        byte[] bytes = new byte[0];
        if (service == null) {
            getLogger().getWarnLogger().log("Not bundling data. Service unavailable or out of date");
        } else {
            try {
                bytes = service.getEventBundleBytes(event, appId);
                onServiceUsed(this);
            } catch (RemoteException e) {
                getLogger().getErrorLogger().log("Failed to send event to the service to bundle", e);
            }
        }
        Bundle bundle = new Bundle();
        bundle.putByteArray("r", bytes);
        listener.receiveBundle(bundle);
    }

    /** Tells the service which screen is shown (null: none). */
    public void sendCurrentScreen(SessionConfig screen) {
        if (service == null) {
            return;
        }
        try {
            if (screen == null) {
                service.recordEventTime(0L, null, null, getContext().getPackageName());
            } else {
                service.recordEventTime(screen.id, screen.screenName, screen.screenClass, getContext().getPackageName());
            }
        } catch (RemoteException e) {
            getLogger().getErrorLogger().log("Failed to send current screen to the service", e);
        }
    }
}
