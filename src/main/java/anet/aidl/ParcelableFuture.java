/*
 * Gives another process a Future-like view of a pending network result: cancel, isCancelled,
 * isDone, and getResponse with a timeout in milliseconds. Stub.onTransact decodes each call, runs
 * the local implementation, and writes a no-exception header followed by the result. Proxy2 writes
 * the token and arguments, blocks on transact, rethrows a remote exception and reads the result
 * back. Booleans travel as ints, and a missing NetworkResponse is sent as a 0 marker with nothing
 * after it. asInterface returns the local object in-process and a Proxy2 otherwise.
 */
package anet.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import anetwork.channel.aidl.NetworkResponse;

public interface ParcelableFuture extends IInterface
{
    public abstract boolean cancel(boolean z) throws RemoteException;
    public abstract boolean isCancelled() throws RemoteException;
    public abstract boolean isDone() throws RemoteException;
    public abstract NetworkResponse getResponse(long timeoutMills) throws RemoteException;

    public abstract static class Stub extends Binder implements ParcelableFuture
    {
        public static final String DESCRIPTOR = "anetwork.channel.aidl.ParcelableFuture";
        /**
         * Codes run from FIRST_CALL_TRANSACTION upward in this order, and both ends must use the
         * same values.
         */
        public static final int TRANSACTION_cancel = IBinder.FIRST_CALL_TRANSACTION;
        public static final int TRANSACTION_isCancelled = IBinder.FIRST_CALL_TRANSACTION + 1;
        public static final int TRANSACTION_isDone = IBinder.FIRST_CALL_TRANSACTION + 2;
        public static final int TRANSACTION_getResponse = IBinder.FIRST_CALL_TRANSACTION + 3;

        public Stub()
        {
            attachInterface(this, "anetwork.channel.aidl.ParcelableFuture");
        }

        /**
         * Returns null for a null binder and the local object when the binder is in this process.
         * Otherwise it wraps the binder in Proxy2.
         */
        public static ParcelableFuture asInterface(IBinder iBinder)
        {
            IInterface iInterfaceQueryLocalInterface;
            if (iBinder == null)
            {
                return null;
            }
            iInterfaceQueryLocalInterface = iBinder.queryLocalInterface("anetwork.channel.aidl.ParcelableFuture");
            if ((iInterfaceQueryLocalInterface == null) || (!(iInterfaceQueryLocalInterface instanceof ParcelableFuture)))
            {
                return new Proxy2(iBinder);
            }
            return (ParcelableFuture) iInterfaceQueryLocalInterface;
        }

        @Override
        public boolean onTransact(int iCode, Parcel data, Parcel reply, int flags) throws RemoteException
        {
            boolean bResult;
            switch (iCode)
            {
                // Answers the framework's descriptor query without a token check. Cases are
                // matched by value, so placing this one first does not change dispatch.
                case INTERFACE_TRANSACTION:
                    reply.writeString("anetwork.channel.aidl.ParcelableFuture");
                    bResult = true;
                    break;
                case TRANSACTION_cancel:
                    data.enforceInterface("anetwork.channel.aidl.ParcelableFuture");
                    // The flag arrives as an int, and any nonzero value means true. The proxy's 1
                    // for mayInterruptIfRunning therefore becomes true here.
                    bResult = cancel(data.readInt() != 0);
                    reply.writeNoException();
                    reply.writeInt(bResult ? 1 : 0);
                    // Reset to true after the answer is written, because onTransact's return value
                    // means the call was handled, not the cancel result.
                    bResult = true;
                    break;
                case TRANSACTION_isCancelled:
                    data.enforceInterface("anetwork.channel.aidl.ParcelableFuture");
                    bResult = isCancelled();
                    reply.writeNoException();
                    reply.writeInt(bResult ? 1 : 0);
                    bResult = true;
                    break;
                case TRANSACTION_isDone:
                    data.enforceInterface("anetwork.channel.aidl.ParcelableFuture");
                    bResult = isDone();
                    reply.writeNoException();
                    reply.writeInt(bResult ? 1 : 0);
                    bResult = true;
                    break;
                case TRANSACTION_getResponse:
                    data.enforceInterface("anetwork.channel.aidl.ParcelableFuture");
                    // The timeout is read as a long in the same position the proxy wrote it and
                    // passed straight to the implementation. The binder thread therefore stays
                    // busy for as long as getResponse runs.
                    NetworkResponse response = getResponse(data.readLong());
                    reply.writeNoException();
                    if (response != null)
                    {
                        reply.writeInt(1);
                        // Flag 1 is Parcelable.PARCELABLE_WRITE_RETURN_VALUE, marking the object
                        // as a return value. It is written right after the 1 marker so the proxy
                        // can rebuild it with NetworkResponse.CREATOR.
                        response.writeToParcel(reply, 1);
                    }
                    else
                    {
                        reply.writeInt(0);
                    }
                    bResult = true;
                    break;
                default:
                    bResult = super.onTransact(iCode, data, reply, flags);
                    break;
            }
            return bResult;
        }

        @Override
        public IBinder asBinder()
        {
            return this;
        }

        /**
         * Client-side proxy. Each call obtains request and reply Parcels and recycles them in
         * finally, so an exception from transact or readException does not leave them unreleased.
         */
        public static class Proxy2 implements ParcelableFuture
        {
            public IBinder mRemote;

            public Proxy2(IBinder iBinder)
            {
                mRemote = iBinder;
            }

            @Override
            public IBinder asBinder()
            {
                return mRemote;
            }

            @Override
            public boolean cancel(boolean mayInterruptIfRunning) throws RemoteException
            {
                boolean bResult = false;
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try
                {
                    obtain.writeInterfaceToken("anetwork.channel.aidl.ParcelableFuture");
                    // Booleans are encoded as 1 or 0 ints, the form onTransact decodes with != 0.
                    obtain.writeInt(mayInterruptIfRunning ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_cancel, obtain, obtain2, 0);
                    obtain2.readException();
                    if (obtain2.readInt() != 0)
                    {
                        bResult = true;
                    }
                    return bResult;
                }
                finally
                {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public boolean isCancelled() throws RemoteException
            {
                boolean bResult = false;
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try
                {
                    obtain.writeInterfaceToken("anetwork.channel.aidl.ParcelableFuture");
                    mRemote.transact(Stub.TRANSACTION_isCancelled, obtain, obtain2, 0);
                    obtain2.readException();
                    // Zero means false and any other value means true; a reply int of 1 returns
                    // true.
                    if (obtain2.readInt() == 0)
                    {
                        return bResult;
                    }
                    bResult = true;
                    return bResult;
                }
                finally
                {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public boolean isDone() throws RemoteException
            {
                boolean bResult = false;
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try
                {
                    obtain.writeInterfaceToken("anetwork.channel.aidl.ParcelableFuture");
                    mRemote.transact(Stub.TRANSACTION_isDone, obtain, obtain2, 0);
                    obtain2.readException();
                    if (obtain2.readInt() == 0)
                    {
                        return bResult;
                    }
                    bResult = true;
                    return bResult;
                }
                finally
                {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public NetworkResponse getResponse(long timeoutMills) throws RemoteException
            {
                NetworkResponse response = null;
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try
                {
                    obtain.writeInterfaceToken("anetwork.channel.aidl.ParcelableFuture");
                    // For example, getResponse(3000) writes the long 3000 after the token, and the
                    // server calls getResponse(3000) on its own object.
                    obtain.writeLong(timeoutMills);
                    mRemote.transact(Stub.TRANSACTION_getResponse, obtain, obtain2, 0);
                    obtain2.readException();
                    // A 0 marker means the server returned null, so this returns null without
                    // reading further.
                    if (obtain2.readInt() != 0)
                    {
                        // Reads the NetworkResponse directly from the reply after the marker,
                        // using the layout that writeToParcel produced.
                        response = NetworkResponse.CREATOR.createFromParcel(obtain2);
                    }
                    return response;
                }
                finally
                {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }
    }

}
