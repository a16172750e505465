package app.drawable.layer;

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
public class DrawableBinderProxy implements IInterface {

    public final IBinder binder;
    public final String interfaceDescriptor;

    public DrawableBinderProxy(IBinder iBinder, String interfaceDescriptor) {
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
            reply.readException();
            return reply;
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            parcel.recycle();
        }
    }

    /**
     * For calls with no result. Both parcels are recycled even when the remote side throws, and
     * nothing is returned to the caller.
     */
    public final void transact(int transactionCode, Parcel parcel) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            binder.transact(transactionCode, parcel, reply, 0);
            reply.readException();
        } finally {
            parcel.recycle();
            reply.recycle();
        }
    }

    // Always sends transaction code 1, one-way.
    public final void transactOneWay(int transactionCode, Parcel parcel) throws RemoteException {
        try {
            // Flag 1 is IBinder.FLAG_ONEWAY. The call returns without waiting, so no reply parcel
            // is passed.
            binder.transact(1, parcel, null, 1);
        } finally {
            parcel.recycle();
        }
    }
}
