package app.identifier.ipc;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client-side proxy for the advertising-id service. Implements the
 * {@link AdvertisingIdService} contract by marshalling each call over a
 * {@link Parcel} and transacting it on the remote binder.
 */
public final class AdvertisingIdServiceProxy extends AdIdBinderProxy implements AdvertisingIdService {

    /**
     * This descriptor is written as the token of every call, so it must match the descriptor the
     * service enforces.
     */
    public AdvertisingIdServiceProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
    }

    @Override
    public final boolean isAdTrackingLimited() throws RemoteException {
        // Codes 6, 2 and 1 must match the service's dispatch table. Each reply holds a single
        // value and is recycled once it has been read.
        Parcel reply = transactAndRead(6, obtainParcel());
        boolean result = ParcelUtils.readFlag(reply);
        reply.recycle();
        return result;
    }

    @Override
    public final boolean setAdTrackingLimited(boolean limited) throws RemoteException {
        Parcel request = obtainParcel();
        ParcelUtils.writeFlag(request, limited);
        Parcel reply = transactAndRead(2, request);
        boolean result = ParcelUtils.readFlag(reply);
        reply.recycle();
        return result;
    }

    @Override
    public final String getId() throws RemoteException {
        Parcel reply = transactAndRead(1, obtainParcel());
        // Yields null if the service wrote a null string.
        String result = reply.readString();
        reply.recycle();
        return result;
    }
}
