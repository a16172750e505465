/*
 * Gives Binder stubs a shared base. The constructor registers the stub as its own local interface
 * under the given descriptor. onTransact sends system codes to the framework first and checks the
 * interface token on user codes. Anything not handled then reaches an overridable hook, which
 * declines by default.
 */
package app.drawable.layer;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Base {@link Binder} stub: attaches its interface descriptor and passes
 * user transactions on to {@link #onCustomTransact}.
 */
public class BinderStubBase extends Binder implements IInterface {

    public static HolderMarker holder;

    public BinderStubBase(String interfaceDescriptor) {
        attachInterface(this, interfaceDescriptor);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(final int code, final Parcel data, final Parcel reply, final int flags) throws RemoteException {
        boolean result = false;

        // 16777215 equals Binder.LAST_CALL_TRANSACTION, so larger codes are framework transactions
        // and skip the token check.
        if (code > 16777215) {
            result = super.onTransact(code, data, reply, flags);
        } else {
            data.enforceInterface(getInterfaceDescriptor());
        }

        return result || onCustomTransact(code, data, reply, flags);
    }

    public boolean onCustomTransact(int code,
                                    Parcel data,
                                    Parcel reply,
                                    int flags) throws RemoteException {
        return false;
    }
}
