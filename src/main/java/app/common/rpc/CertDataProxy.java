/*
 * Client side of the certificate binder interface. Each call sends a fresh request parcel under
 * code 1 or 2, reads the single reply value and recycles the reply.
 */
package app.common.rpc;

import app.fragment.lifecycle.ObjectWrapper;
import app.drawable.layer.DrawableBinderProxy;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class CertDataProxy extends DrawableBinderProxy implements CertData {
    public CertDataProxy(IBinder binder) {
        super(binder, "com.google.android.gms.common.internal.ICertData");
    }

    @Override
    public final ObjectWrapper getCertificate() throws RemoteException {
        Parcel reply = this.transactAndRead(1, this.obtainParcel());
        ObjectWrapper certificate = ObjectWrapper.Stub.asInterface(reply.readStrongBinder());
        // The binder is read out before the reply is recycled, because the parcel must not be used
        // after recycling.
        reply.recycle();
        return certificate;
    }

    @Override
    public final int getVersion() throws RemoteException {
        Parcel reply = this.transactAndRead(2, this.obtainParcel());
        int version = reply.readInt();
        reply.recycle();
        return version;
    }
}
