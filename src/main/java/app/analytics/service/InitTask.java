/*
 * Runs the setup step of the analytics manager. It loads the flags, loads the measurement service
 * with or without remote loading, stores the result on the manager and, if a service came back,
 * initializes it. The constructor values go into one Bundle, alongside the manager's origin and
 * the local and remote module versions.
 */
package app.analytics.service;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;

import app.fragment.lifecycle.ValueWrapper;

/**
 * Loads the measurement service and initializes it with the app id, origin and parameters. When
 * the service cannot be loaded the manager is disabled.
 */
public final class InitTask extends AnalyticsManager.ServiceTask {
    public final AnalyticsManager manager;
    public final String appId;
    public final String appOrigin;
    public final Context context;
    public final Bundle params;

    public InitTask(AnalyticsManager manager, String appId, String appOrigin, Context context, Bundle params) {
        manager.super();
        this.manager = manager;
        this.appId = appId;
        this.appOrigin = appOrigin;
        this.context = context;
        this.params = params;
    }

    @Override
    public final void execute() throws RemoteException {
        AnalyticsManager.loadFlags(context);
        // Boolean.TRUE.equals treats a null flag as false instead of throwing while unboxing.
        boolean allowRemote = Boolean.TRUE.equals(AnalyticsManager.getAllowRemoteFlag());
        IMeasurementService service = manager.loadRemoteService(context, allowRemote);
        // The result is stored even when it is null, before the early return.
        AnalyticsManager.setRemoteService(manager, service);
        if (service == null) {
            return;
        }
        Bundle init = new Bundle();
        init.putString("app_id", appId);
        init.putString("origin", appOrigin);
        init.putString("manager_origin", AnalyticsManager.getOrigin(manager));
        init.putInt("local_version", AnalyticsManager.getLocalVersion(context));
        init.putInt("remote_version", AnalyticsManager.getRemoteVersion(context));
        init.putBundle("params", params);
        service.initialize(ValueWrapper.wrap(context), init, timestamp);
    }
}
