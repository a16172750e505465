/*
 * Declares the binder contract for a remote measurement service, where each method is a
 * cross-process call that may throw RemoteException when the call fails. Callers obtain an
 * implementation from MeasurementServiceClient.asInterface, which returns either the object living
 * in this process or a proxy that forwards calls over the binder. Many methods take a zzn argument
 * alongside the data they act on, and the list-returning methods give back zzjn or zzq items.
 */
package app.measurement.flags;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.measurement.internal.zzai;
import com.google.android.gms.measurement.internal.zzjn;
import com.google.android.gms.measurement.internal.zzn;
import com.google.android.gms.measurement.internal.zzq;

import java.util.List;

public interface IMeasurementService extends IInterface {

    List<zzjn> getUserProperties(String appId, String origin,
                                 String name, boolean includeInternal) throws RemoteException;
    List<zzq> getConditionalUserPropertiesByOrigin(String origin, String name, String appId) throws RemoteException;
    void logEventRaw(zzai event, zzn info) throws RemoteException;
    List<zzq> getConditionalUserProperties(String origin, String name,
                                           zzn info) throws RemoteException;
    void recordEventTime(long eventTime, String origin, String messageName, String packageName) throws RemoteException;
    void setConditionalUserProperty(zzq property, zzn info) throws RemoteException;
    byte[] getEventBundleBytes(zzai event, String key) throws RemoteException;
    void resetAnalyticsData(zzn info) throws RemoteException;
    void clearConditionalUserProperty(zzq property) throws RemoteException;
    void sendAppLaunch(zzn info) throws RemoteException;
    List<zzjn> getUserPropertiesFor(zzn info, boolean includeInternal) throws RemoteException;
    String getAppInstanceIdFor(zzn info) throws RemoteException;
    void logEventWithOrigin(zzai event, String messageName, String packageName) throws RemoteException;
    List<zzjn> getUserPropertiesByOrigin(String origin, String name, boolean includeInternal, zzn info) throws RemoteException;
    void onUploadComplete(zzn info) throws RemoteException;
    void setUserProperty(zzjn property, zzn info) throws RemoteException;
}
