/*
 * Exposes a network response across processes over Android Binder: its status code, description,
 * info map, statistics, body stream and a cancel call. Stub is the server side: a subclass
 * implements the six methods, and onTransact decodes each numbered transaction, calls the matching
 * method and writes the result into the reply. Proxy2 is the client side: each method writes the
 * interface token and its arguments, transacts with the fixed code, rethrows any remote exception,
 * then reads the result in the order Stub wrote it. asInterface chooses between the local object
 * and a Proxy2.
 */
package anet.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import anetwork.channel.aidl.ParcelableInputStream;
import anetwork.channel.statist.StatisticData;

import java.util.Map;

public interface Connection extends IInterface
{
    public abstract ParcelableInputStream getInputStream() throws RemoteException;
    public abstract int getStatusCode() throws RemoteException;
    public abstract String getDesc() throws RemoteException;
    public abstract Map getInfo() throws RemoteException;
    public abstract StatisticData getStatisticData() throws RemoteException;
    public abstract void cancel() throws RemoteException;

    public abstract static class Stub extends Binder implements Connection
    {
        /**
         * Interface token written by every Proxy2 call and checked by enforceInterface in
         * onTransact. The literal repeated throughout must equal it on both sides, or every call
         * fails the token check.
         */
        public static final String DESCRIPTOR = "anetwork.channel.aidl.Connection";

        /**
         * Transaction codes start at IBinder.FIRST_CALL_TRANSACTION and go up by one in
         * declaration order. Client and server must agree on each number, so reordering or
         * inserting a code breaks any peer that uses different numbering.
         */
        public static final int TRANSACTION_getInputStream = IBinder.FIRST_CALL_TRANSACTION;
        public static final int TRANSACTION_getStatusCode = IBinder.FIRST_CALL_TRANSACTION + 1;
        public static final int TRANSACTION_getDesc = IBinder.FIRST_CALL_TRANSACTION + 2;
        public static final int TRANSACTION_getInfo = IBinder.FIRST_CALL_TRANSACTION + 3;
        public static final int TRANSACTION_getStatisticData = IBinder.FIRST_CALL_TRANSACTION + 4;
        public static final int TRANSACTION_cancel = IBinder.FIRST_CALL_TRANSACTION + 5;

        public Stub()
        {
            // Registers this object under the descriptor so that queryLocalInterface on this
            // binder returns it. This lets asInterface skip the proxy for callers in the same
            // process.
            attachInterface(this, "anetwork.channel.aidl.Connection");
        }

        /**
         * Returns null for a null binder. Returns the object itself when the binder lives in this
         * process and implements Connection. Otherwise returns a Proxy2 that marshals each call
         * over the binder.
         */
        public static Connection asInterface(IBinder iBinder)
        {
            IInterface iInterfaceQueryLocalInterface;
            if (iBinder == null)
            {
                return null;
            }
            iInterfaceQueryLocalInterface = iBinder.queryLocalInterface("anetwork.channel.aidl.Connection");
            if ((iInterfaceQueryLocalInterface == null) || (!(iInterfaceQueryLocalInterface instanceof Connection)))
            {
                return new Proxy2(iBinder);
            }
            return (Connection) iInterfaceQueryLocalInterface;
        }

        /**
         * Server-side dispatcher. For each known code it checks the interface token, calls the
         * local implementation, writes the no-exception header and then the result. Unknown codes
         * go to Binder's own handling.
         */
        @Override
        public boolean onTransact(int iCode, Parcel data, Parcel reply, int flags) throws RemoteException
        {
            boolean bResult;
            switch (iCode)
            {
                case TRANSACTION_getInputStream:
                    data.enforceInterface("anetwork.channel.aidl.Connection");
                    ParcelableInputStream inputStream = getInputStream();
                    reply.writeNoException();
                    // The stream is passed as a binder reference rather than copied, so the client
                    // reads it through its own proxy. A null stream is written as a null binder.
                    reply.writeStrongBinder(inputStream != null ? inputStream.asBinder() : null);
                    bResult = true;
                    break;
                case TRANSACTION_getStatusCode:
                    data.enforceInterface("anetwork.channel.aidl.Connection");
                    int iStatusCode = getStatusCode();
                    reply.writeNoException();
                    reply.writeInt(iStatusCode);
                    bResult = true;
                    break;
                case TRANSACTION_getDesc:
                    data.enforceInterface("anetwork.channel.aidl.Connection");
                    String strDesc = getDesc();
                    reply.writeNoException();
                    reply.writeString(strDesc);
                    bResult = true;
                    break;
                case TRANSACTION_getInfo:
                    data.enforceInterface("anetwork.channel.aidl.Connection");
                    Map mapInfo = getInfo();
                    reply.writeNoException();
                    reply.writeMap(mapInfo);
                    bResult = true;
                    break;
                case TRANSACTION_getStatisticData:
                    data.enforceInterface("anetwork.channel.aidl.Connection");
                    StatisticData statisticData = getStatisticData();
                    reply.writeNoException();
                    // A leading 1 or 0 tells the proxy whether a serialized StatisticData follows,
                    // so a null result survives the round trip.
                    if (statisticData != null)
                    {
                        reply.writeInt(1);
                        reply.writeSerializable(statisticData);
                    }
                    else
                    {
                        reply.writeInt(0);
                    }
                    bResult = true;
                    break;
                case TRANSACTION_cancel:
                    data.enforceInterface("anetwork.channel.aidl.Connection");
                    cancel();
                    reply.writeNoException();
                    bResult = true;
                    break;
                // Answers the framework's descriptor query without a token check.
                case INTERFACE_TRANSACTION:
                    reply.writeString("anetwork.channel.aidl.Connection");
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
         * Client-side proxy. Each method obtains a request Parcel and a reply Parcel and recycles
         * both in finally, even when transact or readException throws. It reads results in exactly
         * the order onTransact wrote them.
         */
        public static class Proxy2 implements Connection
        {
            public IBinder mRemote;

            public Proxy2(IBinder iBinder)
            {
                mRemote = iBinder;
            }

            @Override
            public ParcelableInputStream getInputStream() throws RemoteException
            {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try
                {
                    obtain.writeInterfaceToken("anetwork.channel.aidl.Connection");
                    mRemote.transact(TRANSACTION_getInputStream, obtain, obtain2, 0);
                    // Rethrows an exception the remote side reported in place of the no-exception
                    // header. It must run before the result is read.
                    obtain2.readException();
                    // Turns the returned binder back into a ParcelableInputStream, either local or
                    // proxied. A null binder yields null.
                    return ParcelableInputStream.Stub.asInterface(obtain2.readStrongBinder());
                }
                finally
                {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public int getStatusCode() throws RemoteException
            {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try
                {
                    obtain.writeInterfaceToken("anetwork.channel.aidl.Connection");
                    mRemote.transact(TRANSACTION_getStatusCode, obtain, obtain2, 0);
                    obtain2.readException();
                    return obtain2.readInt();
                }
                finally
                {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public String getDesc() throws RemoteException
            {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try
                {
                    obtain.writeInterfaceToken("anetwork.channel.aidl.Connection");
                    mRemote.transact(TRANSACTION_getDesc, obtain, obtain2, 0);
                    obtain2.readException();
                    return obtain2.readString();
                }
                finally
                {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public Map getInfo() throws RemoteException
            {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try
                {
                    obtain.writeInterfaceToken("anetwork.channel.aidl.Connection");
                    mRemote.transact(TRANSACTION_getInfo, obtain, obtain2, 0);
                    obtain2.readException();
                    // The map is rebuilt as a HashMap. Values whose classes need loading are
                    // resolved with this proxy class's loader.
                    return obtain2.readHashMap(getClass()
                            .getClassLoader());
                }
                finally
                {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public StatisticData getStatisticData() throws RemoteException
            {
                StatisticData statisticData = null;
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try
                {
                    obtain.writeInterfaceToken("anetwork.channel.aidl.Connection");
                    mRemote.transact(TRANSACTION_getStatisticData, obtain, obtain2, 0);
                    obtain2.readException();
                    // Mirrors the 1/0 marker from onTransact. On 0 the method returns null without
                    // reading further.
                    if (obtain2.readInt() == 1)
                    {
                        statisticData = (StatisticData) obtain2.readSerializable();
                    }
                    return statisticData;
                }
                finally
                {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public IBinder asBinder()
            {
                // Returns the remote binder, so passing this proxy on hands over the original
                // connection object rather than the proxy.
                return mRemote;
            }

            @Override
            public void cancel() throws RemoteException
            {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try
                {
                    obtain.writeInterfaceToken("anetwork.channel.aidl.Connection");
                    // Flags 0 makes this a blocking call, so cancel returns only after the remote
                    // cancel has run or thrown.
                    mRemote.transact(TRANSACTION_cancel, obtain, obtain2, 0);
                    obtain2.readException();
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
