/*
 * Server side of the certificate binder interface, with its lookup helper. asInterface returns the
 * local object when the binder lives in this process and wraps any other binder in the proxy.
 * onCustomTransact maps codes 1 and 2 to the abstract getters and writes results in the order the
 * proxy reads them.
 */
package app.common.rpc;

import app.fragment.lifecycle.ObjectWrapper;
import app.drawable.layer.BinderStubBase;
import app.drawable.parcel.ParcelHelper;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class CertDataStub extends BinderStubBase implements CertData {
    public CertDataStub() {
        super("com.google.android.gms.common.internal.ICertData");
    }

    public static CertData asInterface(IBinder binder) {
        // A null binder yields null rather than a proxy.
        if(binder == null) {
            return null;
        }

        IInterface local = binder.queryLocalInterface("com.google.android.gms.common.internal.ICertData");
        if((local instanceof CertData)) {
            return ((CertData)local);
        }

        return new CertDataProxy(binder);
    }

    @Override
    public final boolean onCustomTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch(code) {
            case 1: {
                ObjectWrapper certificate = this.getCertificate();
                // The no-exception marker goes before the payload, so the reply reads as status
                // first, then value.
                reply.writeNoException();
                ParcelHelper.writeStrongBinder(reply, certificate);
                return true;
            }
            case 2: {
                int version = this.getVersion();
                reply.writeNoException();
                reply.writeInt(version);
                return true;
            }
            default: {
                // Unhandled codes return false, so the transaction is reported as not consumed
                // here.
                return false;
            }
        }
    }
}
