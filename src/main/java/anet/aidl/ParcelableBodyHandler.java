/*
 * Lets a caller pull a body from a supplier in another process, chunk by chunk. The caller passes
 * a buffer to read, which reports a count and returns the filled bytes, and asks isCompleted to
 * know when to stop. Stub decodes the two transaction codes and calls a local implementation.
 * Proxy2 marshals the same calls over a remote binder, and asInterface chooses between them. Both
 * sides must write and read the reply fields in the same order.
 */
package anet.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ParcelableBodyHandler extends IInterface
{
    public abstract int read(byte[] buffer) throws RemoteException;
    public abstract boolean isCompleted() throws RemoteException;

    public abstract static class Stub extends Binder implements ParcelableBodyHandler
    {
        public static final String DESCRIPTOR = "anetwork.channel.aidl.ParcelableBodyHandler";

        public static final int TRANSACTION_read = IBinder.FIRST_CALL_TRANSACTION;
        public static final int TRANSACTION_isCompleted = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub()
        {
            attachInterface(this, "anetwork.channel.aidl.ParcelableBodyHandler");
        }

        /**
         * Returns null for a null binder and a same-process binder's own object for a local one.
         * Anything else is wrapped in Proxy2.
         */
        public static ParcelableBodyHandler asInterface(IBinder iBinder)
        {
            IInterface iInterfaceQueryLocalInterface;
            if (iBinder == null)
            {
                return null;
            }
            iInterfaceQueryLocalInterface = iBinder.queryLocalInterface("anetwork.channel.aidl.ParcelableBodyHandler");
            if ((iInterfaceQueryLocalInterface == null) || (!(iInterfaceQueryLocalInterface instanceof ParcelableBodyHandler)))
            {
                return new Proxy2(iBinder);
            }
            return (ParcelableBodyHandler) iInterfaceQueryLocalInterface;
        }

        @Override
        public boolean onTransact(int iCode, Parcel data, Parcel reply, int flags) throws RemoteException
        {
            boolean bResult;
            switch (iCode)
            {
                case TRANSACTION_read:
                    data.enforceInterface("anetwork.channel.aidl.ParcelableBodyHandler");
                    // The server gets a fresh copy of the caller's array, so read fills that copy.
                    // The whole array, not just the read count, is then sent back.
                    byte[] buffer = data.createByteArray();
                    int iRead = read(buffer);
                    reply.writeNoException();
                    // Writes the count first, then the array; Proxy2.read reads them in this
                    // order.
                    reply.writeInt(iRead);
                    reply.writeByteArray(buffer);
                    bResult = true;
                    break;
                case TRANSACTION_isCompleted:
                    data.enforceInterface("anetwork.channel.aidl.ParcelableBodyHandler");
                    // bResult first holds the handler's answer. It is then reset to true, which
                    // here means the code was handled.
                    bResult = isCompleted();
                    reply.writeNoException();
                    reply.writeInt(bResult ? 1 : 0);
                    bResult = true;
                    break;
                case INTERFACE_TRANSACTION:
                    reply.writeString("anetwork.channel.aidl.ParcelableBodyHandler");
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

        public static class Proxy2 implements ParcelableBodyHandler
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
            public int read(byte[] buffer) throws RemoteException
            {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try
                {
                    obtain.writeInterfaceToken("anetwork.channel.aidl.ParcelableBodyHandler");
                    obtain.writeByteArray(buffer);
                    mRemote.transact(TRANSACTION_read, obtain, obtain2, 0);
                    obtain2.readException();
                    int iReadInt = obtain2.readInt();
                    // Copies the returned bytes back into the caller's array in place.
                    // Parcel.readByteArray throws if the returned length differs from
                    // buffer.length, so the server must not swap in an array of another size.
                    obtain2.readByteArray(buffer);
                    return iReadInt;
                }
                finally
                {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public boolean isCompleted() throws RemoteException
            {
                boolean bResult = false;
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try
                {
                    obtain.writeInterfaceToken("anetwork.channel.aidl.ParcelableBodyHandler");
                    mRemote.transact(TRANSACTION_isCompleted, obtain, obtain2, 0);
                    obtain2.readException();
                    // Any nonzero value counts as true, matching the 1 or 0 written by onTransact.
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
        }
    }

}
