/*
 * Client proxy for a certificate check. verifyCertificate sends a zzk query and a wrapped object
 * as transaction 5 and returns the boolean that the remote side writes back.
 */
package app.common.rpc;

import app.drawable.parcel.ParcelHelper;
import app.drawable.layer.DrawableBinderProxy;
import app.fragment.lifecycle.ObjectWrapper;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.zzk;

public final class GoogleCertificatesApiProxy extends DrawableBinderProxy implements GoogleCertificatesApi {
    public GoogleCertificatesApiProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.common.internal.IGoogleCertificatesApi");
    }

    @Override
    public final boolean verifyCertificate(zzk query, ObjectWrapper objectWrapper) throws RemoteException {
        Parcel obtainParcel = obtainParcel();
        ParcelHelper.writeParcelable(obtainParcel, query);
        ParcelHelper.writeTypedValue(obtainParcel, objectWrapper);
        // The query is written before the wrapper, so the remote reader must take them in that
        // order. The reply is recycled once its boolean has been read.
        Parcel transactAndRead = transactAndRead(5, obtainParcel);
        boolean readBoolean = ParcelHelper.readBoolean(transactAndRead);
        transactAndRead.recycle();
        return readBoolean;
    }
}
