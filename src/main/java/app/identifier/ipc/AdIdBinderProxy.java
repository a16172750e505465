package app.identifier.ipc;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Generic client-side Binder proxy: an {@link IInterface} wrapper that
 * serialises method calls onto a {@link Parcel} under a fixed interface
 * token and performs a synchronous transaction on the wrapped
 * {@link IBinder}.
 */
public class AdIdBinderProxy implements IInterface {

    public final IBinder binder;
    public final String interfaceDescriptor;

    public AdIdBinderProxy(IBinder iBinder, String interfaceDescriptor) {
        binder = iBinder;
        this.interfaceDescriptor = interfaceDescriptor;
    }

    @Override
    public IBinder asBinder() {
        return binder;
    }

    /**
     * Every request starts with the interface token, so the receiving stub can check it before it
     * reads any arguments.
     */
    public final Parcel obtainParcel() {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(interfaceDescriptor);
        return parcel;
    }

    /**
     * The request parcel is recycled in every case. On success the caller owns the returned reply
     * and must recycle it.
     */
    public final Parcel transactAndRead(int transactionCode, Parcel parcel) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            binder.transact(transactionCode, parcel, reply, 0);
            // Rethrows an exception that the remote side wrote into the reply, before any result
            // is read.
            reply.readException();
            return reply;
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            parcel.recycle();
        }
    }
}
