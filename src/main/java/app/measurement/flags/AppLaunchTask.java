/*
 * Sends app launch data to the measurement service obtained from the EventManager, then flushes
 * pending data through that same service. When no service is available, the data is logged as
 * discarded and dropped.
 */
package app.measurement.flags;

import android.os.RemoteException;

import com.google.android.gms.measurement.internal.zzn;

public final class AppLaunchTask implements Runnable {
    public final EventManager eventManager;
    public final zzn data;
    public final boolean sendUpdate;

    public AppLaunchTask(EventManager eventManager, zzn launchData, boolean sendUpdate) {
        this.eventManager = eventManager;
        this.data = launchData;
        this.sendUpdate = sendUpdate;
    }

    @Override
    public final void run() {
        IMeasurementService service = EventManager.getService(this.eventManager);
        if (service == null) {
            this.eventManager.getLogger().getErrorLogger().log("Discarding data. Failed to send app launch");
            return;
        }
        try {
            // A RemoteException here skips both marking the launch and sending pending data, so
            // neither happens unless the launch call itself succeeded.
            service.sendAppLaunch(this.data);
            if (this.sendUpdate) {
                this.eventManager.getLocalData().markLaunched();
            }
            this.eventManager.sendPending(service, null, this.data);
            EventManager.onServiceUsed(this.eventManager);
        } catch (RemoteException e) {
            this.eventManager.getLogger().getErrorLogger().log("Failed to send app launch to the service", e);
        }
    }
}
