/*
 * Binder callback interface that delivers a ResolveAccountResponse. ResolveAccountCallbacksStub
 * receives transaction code 2, unparcels the response with its CREATOR and hands it to
 * onAccountResolved, which a subclass implements. asInterface prefers a same-process object over a
 * new ResolveAccountCallbacksProxy, and the proxy sends the response as code 2.
 */
package app.common.rpc;

import app.drawable.layer.BinderStubBase;
import app.drawable.parcel.ParcelHelper;
import app.drawable.layer.DrawableBinderProxy;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.internal.ResolveAccountResponse;

public interface ResolveAccountCallbacks extends IInterface {
    void onAccountResolved(ResolveAccountResponse resolveAccountResponse) throws RemoteException;

    public static abstract class ResolveAccountCallbacksStub extends BinderStubBase implements ResolveAccountCallbacks {

        public ResolveAccountCallbacksStub() {
            super("com.google.android.gms.common.internal.IResolveAccountCallbacks");
        }

        /**
         * A null binder yields null. A local object is used only when it implements this
         * interface; otherwise calls go through the proxy.
         */
        public static ResolveAccountCallbacks asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.common" +
                    ".internal.IResolveAccountCallbacks");
            if (queryLocalInterface instanceof ResolveAccountCallbacks) {
                return (ResolveAccountCallbacks) queryLocalInterface;
            }
            return new ResolveAccountCallbacksProxy(iBinder);
        }

        @Override
        public boolean onCustomTransact(int code, Parcel src, Parcel dest, int flags) throws RemoteException {
            // Only code 2 is handled. Any other code returns false before the parcel is read.
            if (code != 2) {
                return false;
            }
            onAccountResolved(ParcelHelper.readParcelable(src,
                    ResolveAccountResponse.CREATOR));
            dest.writeNoException();
            return true;
        }

        public static class ResolveAccountCallbacksProxy extends DrawableBinderProxy implements ResolveAccountCallbacks {

            public ResolveAccountCallbacksProxy(IBinder iBinder) {
                super(iBinder, "com.google.android.gms.common.internal.IResolveAccountCallbacks");
            }

            @Override
            public void onAccountResolved(ResolveAccountResponse resolveAccountResponse) throws RemoteException {
                Parcel obtainParcel = obtainParcel();
                ParcelHelper.writeParcelable(obtainParcel, resolveAccountResponse);
                transact(2, obtainParcel);
            }
        }
    }
}
