package app.analytics.service;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Base class for proxies of a Binder IPC interface.
 */
public class BinderProxy implements IInterface {

    public final IBinder binder;
    public final String descriptor;

    public BinderProxy(IBinder binder, String descriptor) {
        this.binder = binder;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return binder;
    }

    /**
     * Returns a parcel ready to have data written to it with the correct interface token already
     * written.
     */
    public final Parcel obtainRequestParcel() {
        Parcel data = Parcel.obtain();
        // The descriptor must come first; the receiving stub checks this token before reading any
        // arguments.
        data.writeInterfaceToken(descriptor);
        return data;
    }

    /**
     * Transacts the given type/parcel and returns the reply. The parcel is always recycled before
     * this call is returned.
     */
    public final Parcel transactForReply(int transactionType, Parcel data)
            throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            // Flags 0 makes a blocking call that waits for the reply. readException rethrows any
            // exception the remote side wrote.
            binder.transact(transactionType, data, reply, 0);
            reply.readException();
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
        return reply;
    }

    /**
     * Transacts the given type/parcel, ignoring the reply. The parcel is always
     * recycled before this call returns.
     */
    public final void transactVoid(int transactionType, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            binder.transact(transactionType, data, reply, 0);
            // Although the reply is discarded, reading its exception still surfaces remote
            // failures to the caller.
            reply.readException();
        } finally {
            data.recycle();
            reply.recycle();
        }
    }

}
