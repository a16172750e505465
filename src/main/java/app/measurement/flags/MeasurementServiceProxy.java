/*
 * Sends calls to the measurement service across a binder, one transaction per method. Each method
 * gets a request parcel from the base class and writes its arguments in a fixed order. Methods
 * with no result pass the parcel to transactVoid. The others call transactForReply, read the reply
 * and recycle it. The transaction code and the write order in each method must match what the
 * service side reads; a swapped argument is not detected here, it is just misread.
 */
package app.measurement.flags;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import app.analytics.service.BinderProxy;

import com.google.android.gms.measurement.internal.zzai;
import com.google.android.gms.measurement.internal.zzjn;
import com.google.android.gms.measurement.internal.zzn;
import com.google.android.gms.measurement.internal.zzq;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

/**
 * Calls a measurement service in another process through its binder. Each call is one transaction
 * (codes in the order of {@link IMeasurementService}); the event, property and app records are
 * written as a present/absent mark, as they carry no fields of their own here.
 */
public final class MeasurementServiceProxy extends BinderProxy implements IMeasurementService {

    public MeasurementServiceProxy(IBinder binder) {
        super(binder, "com.google.android.gms.measurement.internal.IMeasurementService");
    }

    /**
     * Writes 1 for any non-null record and 0 for null. Nothing else about the record goes into the
     * parcel, so the service learns only whether one was given.
     */
    private static void mark(Parcel data, Object record) {
        data.writeInt(record != null ? 1 : 0);
    }

    /**
     * Reads a count and then builds that many records by calling the supplier. With the
     * constructor references used here, each record is a default one and nothing past the count is
     * read from the reply. For example, a count of 3 gives three fresh records.
     */
    private static <T> List<T> readList(Parcel reply, Supplier<T> record) {
        try {
            int size = reply.readInt();
            // Clamping to zero keeps a negative count from making ArrayList throw. With a count of
            // -1, the capacity is 0, the loop never runs and the list comes back empty.
            List<T> list = new ArrayList<>(Math.max(size, 0));
            for (int i = 0; i < size; i++) {
                list.add(record.get());
            }
            return list;
        } finally {
            reply.recycle();
        }
    }

    @Override
    public List<zzjn> getUserProperties(String appId, String origin, String name, boolean includeInternal) throws RemoteException {
        Parcel data = obtainRequestParcel();
        data.writeString(appId);
        data.writeString(origin);
        data.writeString(name);
        // The boolean goes over as an int, 1 for true and 0 for false, as in the other methods
        // that take includeInternal.
        data.writeInt(includeInternal ? 1 : 0);
        return readList(transactForReply(1, data), zzjn::new);
    }

    @Override
    public List<zzq> getConditionalUserPropertiesByOrigin(String origin, String name, String appId) throws RemoteException {
        Parcel data = obtainRequestParcel();
        data.writeString(origin);
        data.writeString(name);
        data.writeString(appId);
        return readList(transactForReply(2, data), zzq::new);
    }

    @Override
    public void logEventRaw(zzai event, zzn info) throws RemoteException {
        Parcel data = obtainRequestParcel();
        // The event mark is written before the info mark. Reversing them would make the service
        // read each one as the other.
        mark(data, event);
        mark(data, info);
        transactVoid(3, data);
    }

    @Override
    public List<zzq> getConditionalUserProperties(String origin, String name, zzn info) throws RemoteException {
        Parcel data = obtainRequestParcel();
        data.writeString(origin);
        data.writeString(name);
        mark(data, info);
        return readList(transactForReply(4, data), zzq::new);
    }

    @Override
    public void recordEventTime(long eventTime, String origin, String messageName, String packageName) throws RemoteException {
        Parcel data = obtainRequestParcel();
        data.writeLong(eventTime);
        data.writeString(origin);
        data.writeString(messageName);
        data.writeString(packageName);
        transactVoid(5, data);
    }

    @Override
    public void setConditionalUserProperty(zzq property, zzn info) throws RemoteException {
        Parcel data = obtainRequestParcel();
        mark(data, property);
        mark(data, info);
        transactVoid(6, data);
    }

    @Override
    public byte[] getEventBundleBytes(zzai event, String key) throws RemoteException {
        Parcel data = obtainRequestParcel();
        mark(data, event);
        data.writeString(key);
        Parcel reply = transactForReply(7, data);
        try {
            // Parcel.createByteArray reads a length and then the bytes; a negative length gives
            // null. The reply is recycled only after the array has been copied out.
            return reply.createByteArray();
        } finally {
            reply.recycle();
        }
    }

    @Override
    public void resetAnalyticsData(zzn info) throws RemoteException {
        Parcel data = obtainRequestParcel();
        mark(data, info);
        transactVoid(8, data);
    }

    @Override
    public void clearConditionalUserProperty(zzq property) throws RemoteException {
        Parcel data = obtainRequestParcel();
        mark(data, property);
        transactVoid(9, data);
    }

    @Override
    public void sendAppLaunch(zzn info) throws RemoteException {
        Parcel data = obtainRequestParcel();
        mark(data, info);
        transactVoid(10, data);
    }

    @Override
    public List<zzjn> getUserPropertiesFor(zzn info, boolean includeInternal) throws RemoteException {
        Parcel data = obtainRequestParcel();
        // Here the info mark comes before the boolean, while getUserPropertiesByOrigin writes it
        // after. Each method keeps its own order.
        mark(data, info);
        data.writeInt(includeInternal ? 1 : 0);
        return readList(transactForReply(11, data), zzjn::new);
    }

    @Override
    public String getAppInstanceIdFor(zzn info) throws RemoteException {
        Parcel data = obtainRequestParcel();
        mark(data, info);
        Parcel reply = transactForReply(12, data);
        try {
            // The id string is read before the reply is recycled, and it can be null if the
            // service wrote none.
            return reply.readString();
        } finally {
            reply.recycle();
        }
    }

    @Override
    public void logEventWithOrigin(zzai event, String messageName, String packageName) throws RemoteException {
        Parcel data = obtainRequestParcel();
        mark(data, event);
        data.writeString(messageName);
        data.writeString(packageName);
        transactVoid(13, data);
    }

    @Override
    public List<zzjn> getUserPropertiesByOrigin(String origin, String name, boolean includeInternal, zzn info) throws RemoteException {
        Parcel data = obtainRequestParcel();
        data.writeString(origin);
        data.writeString(name);
        data.writeInt(includeInternal ? 1 : 0);
        mark(data, info);
        return readList(transactForReply(14, data), zzjn::new);
    }

    @Override
    public void onUploadComplete(zzn info) throws RemoteException {
        Parcel data = obtainRequestParcel();
        mark(data, info);
        transactVoid(15, data);
    }

    @Override
    public void setUserProperty(zzjn property, zzn info) throws RemoteException {
        Parcel data = obtainRequestParcel();
        // A user property is also sent only as a presence mark, ahead of the info mark, like the
        // other record pairs.
        mark(data, property);
        mark(data, info);
        transactVoid(16, data);
    }
}
