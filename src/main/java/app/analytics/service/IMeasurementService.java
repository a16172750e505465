/*
 * Declares the calls made on the measurement service: setup, event and user-property logging,
 * screen, session and consent settings, reset, listeners and activity lifecycle reports. Every
 * method returns void, so queries take a ResultHolder and their answers arrive later as a Bundle.
 * Each ServiceTask subclass in this package makes one of these calls from execute, on the service
 * that AnalyticsManager.getRemoteService returns. InitTask instead loads the service, stores it
 * through AnalyticsManager.setRemoteService and calls initialize. Every method may throw
 * RemoteException, which execute passes on.
 */
package app.analytics.service;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import app.fragment.lifecycle.ObjectWrapper;

/**
 * The measurement service that AnalyticsManager sends its calls to, loaded as a dynamite module.
 * Queries answer through a {@link ResultHolder}; times are the caller's clock readings.
 */
public interface IMeasurementService extends IInterface {
    /**
     * InitTask passes the Context wrapped by ValueWrapper.wrap and a Bundle holding app_id,
     * origin, manager_origin, local_version, remote_version and a nested params Bundle.
     */
    void initialize(ObjectWrapper context, Bundle params, long timestamp) throws RemoteException;

    /**
     * LogAppEventTask sends its app id as origin and passes true for both fromApp and
     * interceptable.
     */
    void logEvent(String origin, String name, Bundle params, boolean fromApp, boolean interceptable, long timestamp) throws RemoteException;

    void setUserProperty(String origin, String name, ObjectWrapper value, boolean fromApp, long timestamp) throws RemoteException;

    /**
     * Like every method that takes a ResultHolder, this returns nothing; the answer arrives as one
     * Bundle through the holder's receiveBundle.
     */
    void getUserProperties(String origin, String name, boolean includeInternal, ResultHolder callback) throws RemoteException;

    void setConditionalUserProperty(Bundle property, long timestamp) throws RemoteException;

    void getConditionalUserProperties(String name, String eventName, ResultHolder callback) throws RemoteException;

    void getAppInstanceId(ResultHolder callback) throws RemoteException;

    void getCachedAppInstanceId(ResultHolder callback) throws RemoteException;

    void getGmpAppId(ResultHolder callback) throws RemoteException;

    void getCurrentScreenName(ResultHolder callback) throws RemoteException;

    void getCurrentScreenClass(ResultHolder callback) throws RemoteException;

    /**
     * SetCurrentScreenTask passes the Activity wrapped by ValueWrapper.wrap, together with its
     * defaultTimestamp.
     */
    void setCurrentScreen(ObjectWrapper activity, String screenName, String screenClass, long timestamp) throws RemoteException;

    void generateEventId(ResultHolder callback) throws RemoteException;

    void getMaxUserProperties(String origin, ResultHolder callback) throws RemoteException;

    void getTestFlag(ResultHolder callback, int type) throws RemoteException;

    void performAction(Bundle action, ResultHolder callback, long timestamp) throws RemoteException;

    void logHealthData(int priority, String tag, ObjectWrapper data1, ObjectWrapper data2, ObjectWrapper data3) throws RemoteException;

    /**
     * The session calls and setConsentSource carry no timestamp, so their tasks pass only the
     * value.
     */
    void setSessionId(String id) throws RemoteException;

    void setSessionTimeoutDuration(long millis) throws RemoteException;

    void setMinimumSessionDuration(long millis) throws RemoteException;

    void setConsentSource(String consentSource) throws RemoteException;

    void setMeasurementEnabled(boolean enabled, long timestamp) throws RemoteException;

    void setDataCollectionEnabled(boolean enabled) throws RemoteException;

    /**
     * ResetDataTask calls this with its defaultTimestamp.
     */
    void resetAnalyticsData(long timestamp) throws RemoteException;

    void registerOnMeasurementEventListener(EventHandler listener) throws RemoteException;

    void unregisterOnMeasurementEventListener(EventHandler listener) throws RemoteException;

    void setEventInterceptor(EventHandler interceptor) throws RemoteException;

    void beginAdUnitExposure(String adUnitId, long timestamp) throws RemoteException;

    void onActivityCreated(ObjectWrapper activity, Bundle savedState, long timestamp) throws RemoteException;

    void onActivityStarted(ObjectWrapper activity, long timestamp) throws RemoteException;

    void onActivityResumed(ObjectWrapper activity, long timestamp) throws RemoteException;

    void onActivityPaused(ObjectWrapper activity, long timestamp) throws RemoteException;

    void onActivityStopped(ObjectWrapper activity, long timestamp) throws RemoteException;

    void onActivityDestroyed(ObjectWrapper activity, long timestamp) throws RemoteException;

    void onActivitySaveInstanceState(ObjectWrapper activity, ResultHolder callback, long timestamp) throws RemoteException;
}
