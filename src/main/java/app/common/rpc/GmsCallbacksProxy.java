/*
 * Sending side of GmsCallbacks. Each method writes its arguments into a fresh parcel and transacts
 * it with the code GmsCallbacksStub expects: 1 for onPostInitComplete, 2 for onPostInitBundle and
 * 3 for onPostInitCompleteWithInfo.
 */
package app.common.rpc;

import app.drawable.parcel.ParcelHelper;
import app.drawable.layer.DrawableBinderProxy;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.internal.zzb;

public final class GmsCallbacksProxy extends DrawableBinderProxy implements GmsCallbacks {

    public GmsCallbacksProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.common.internal.IGmsCallbacks");
    }

    @Override
    public final void onPostInitComplete(int param, IBinder iBinder, Bundle bundle) throws RemoteException {
        // The write order int, binder, bundle must match the stub's reads for code 1, since
        // reordering would shift every later field.
        Parcel obtainParcel = obtainParcel();
        obtainParcel.writeInt(param);
        obtainParcel.writeStrongBinder(iBinder);
        ParcelHelper.writeParcelable(obtainParcel, bundle);
        transact(1, obtainParcel);
    }

    @Override
    public final void onPostInitCompleteWithInfo(int param, IBinder iBinder, zzb info) throws RemoteException {
        Parcel obtainParcel = obtainParcel();
        obtainParcel.writeInt(param);
        obtainParcel.writeStrongBinder(iBinder);
        ParcelHelper.writeParcelable(obtainParcel, info);
        transact(3, obtainParcel);
    }

    @Override
    public final void onPostInitBundle(int param, Bundle bundle) throws RemoteException {
        Parcel obtainParcel = obtainParcel();
        obtainParcel.writeInt(param);
        ParcelHelper.writeParcelable(obtainParcel, bundle);
        transact(2, obtainParcel);
    }
}
