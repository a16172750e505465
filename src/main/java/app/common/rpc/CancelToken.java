/*
 * Binder interface for a single cancel signal. CancelTokenStub.asInterface returns null for a null
 * binder, a same-process CancelToken when one is registered under the descriptor, and otherwise a
 * CancelTokenProxy. The proxy's cancel sends transaction code 2 through transactOneWay.
 */
package app.common.rpc;

import app.drawable.layer.BinderStubBase;
import app.drawable.layer.DrawableBinderProxy;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface CancelToken extends IInterface {
    public void cancel() throws RemoteException;

    public static abstract class CancelTokenStub extends BinderStubBase implements CancelToken {

        public static CancelToken asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms" +
                    ".common.internal.ICancelToken");
            if (queryLocalInterface instanceof CancelToken) {
                return (CancelToken) queryLocalInterface;
            }
            return new CancelTokenProxy(iBinder);
        }

        public CancelTokenStub() {
            super("com.google.android.gms.common.internal.ICancelToken");
        }

        public static final class CancelTokenProxy extends DrawableBinderProxy
                implements CancelToken {

            public CancelTokenProxy(IBinder iBinder) {
                super(iBinder, "com.google.android.gms.common.internal.ICancelToken");
            }

            @Override
            public final void cancel() throws RemoteException {
                // The request carries nothing beyond what obtainParcel puts in it. No reply parcel
                // is read or recycled, because the call goes out one-way.
                Parcel obtainParcel = obtainParcel();
                transactOneWay(2, obtainParcel);
            }
        }
    }


}
