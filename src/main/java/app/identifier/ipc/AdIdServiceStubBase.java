package app.identifier.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Base of the advertising-id service stub. Its {@link Binder} methods are
 * not implemented and throw {@link NoSuchMethodError}.
 */
public class AdIdServiceStubBase extends Binder implements IInterface {

    /**
     * Static slot shared by every stub; nothing in this class reads or writes it.
     */
    public static ServiceHolder holder;

    @Override
    public boolean onTransact(int code,
                              Parcel data,
                              Parcel reply,
                              int flags) throws RemoteException {
        throw new NoSuchMethodError();
    }

    @Override
    public IBinder asBinder() {
        throw new NoSuchMethodError();
    }
}
