/*
 * Binder interface that carries a single Status callback across processes. asInterface returns the
 * local implementation when the binder lives in this process, and otherwise wraps it in
 * StatusCallbackProxy. The proxy sends transaction 1 with the parceled Status, and the stub
 * decodes transaction 1 back into onStatus. Both sides must use the same descriptor string for the
 * local lookup to match.
 */
package app.lifecycle.internal;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.drawable.layer.BinderStubBase;
import app.drawable.layer.DrawableBinderProxy;
import app.drawable.parcel.ParcelHelper;

import com.google.android.gms.common.api.Status;

public interface StatusCallback extends IInterface {

    void onStatus(Status status) throws RemoteException;

    public abstract static class StatusCallbackStub extends BinderStubBase implements StatusCallback {
        public static StatusCallback asInterface(final IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            final IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.common.api.internal.IStatusCallback");
            // A same-process binder is returned as is, so no parceling happens.
            if (queryLocalInterface instanceof StatusCallback) {
                return (StatusCallback)queryLocalInterface;
            }
            return new StatusCallbackProxy(iBinder);
        }


        @Override
        public boolean onCustomTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == 1) {
                this.onStatus(ParcelHelper.readParcelable(data, Status.CREATOR));
                return true;
            } else {
                // Any code other than 1 returns false, so this stub handles only the status
                // transaction itself.
                return false;
            }
        }

        public static final class StatusCallbackProxy extends DrawableBinderProxy implements StatusCallback {
            public StatusCallbackProxy(final IBinder binder) {
                super(binder, "com.google.android.gms.common.api.internal.IStatusCallback");
            }

            @Override
            public final void onStatus(final Status status) throws RemoteException {
                final Parcel obtainParcel = this.obtainParcel();
                ParcelHelper.writeParcelable(obtainParcel, status);
                // One-way call: it returns without waiting for the remote onStatus, and no reply
                // is read.
                this.transactOneWay(1, obtainParcel);
            }
        }

        public StatusCallbackStub() {
            super("com.google.android.gms.common.api.internal.IStatusCallback");
        }

    }

}
