/*
 * Caller-side proxy that sends registerCallbacks across the binder as transaction code 1 through
 * transactOneWay.
 */
package app.common.api.service;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import app.drawable.layer.DrawableBinderProxy;
import app.drawable.parcel.ParcelHelper;

public final class CommonServiceProxy extends DrawableBinderProxy implements CommonService {
    public CommonServiceProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.common.internal.service.ICommonService");
    }

    @Override
    public final void registerCallbacks(ResultCallbacks resultCallbacks) throws RemoteException {
        Parcel obtainParcel = obtainParcel();
        // Writes the callback as a strong binder so the service can call onResult back into this
        // process.
        ParcelHelper.writeStrongInterface(obtainParcel, resultCallbacks);
        transactOneWay(1, obtainParcel);
    }

}
