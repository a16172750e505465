/*
 * Wraps one setCurrentScreen call. When run, it wraps the Activity with ValueWrapper.wrap so that
 * it can be passed as an ObjectWrapper. It then sends the screen name, the screen class and the
 * task's defaultTimestamp to the manager's stored service, and any RemoteException passes out of
 * execute.
 */
package app.analytics.service;

import android.os.RemoteException;

import app.fragment.lifecycle.ValueWrapper;

/**
 * Sets the screen the user is on.
 */
public final class SetCurrentScreenTask extends AnalyticsManager.ServiceTask {
    public final AnalyticsManager manager;
    public final android.app.Activity activity;
    public final String screenName;
    public final String screenClass;

    public SetCurrentScreenTask(AnalyticsManager manager, android.app.Activity activity, String screenName, String screenClass) {
        manager.super();
        this.manager = manager;
        this.activity = activity;
        this.screenName = screenName;
        this.screenClass = screenClass;
    }

    @Override
    public final void execute() throws RemoteException {
        AnalyticsManager.getRemoteService(manager).setCurrentScreen(ValueWrapper.wrap(activity), screenName, screenClass, defaultTimestamp);
    }
}
