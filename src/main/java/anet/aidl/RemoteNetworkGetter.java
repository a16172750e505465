/*
 * Hands out a RemoteNetwork for a numeric type across processes. Stub.onTransact reads the type,
 * calls the local get, and returns the result as a binder reference. Proxy2.get sends the type and
 * turns the returned binder back into a RemoteNetwork through RemoteNetwork.Stub.asInterface, so
 * the caller gets either a local object or another proxy. asInterface chooses between the local
 * object and Proxy2.
 */
package anet.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import anetwork.channel.aidl.RemoteNetwork;

public interface RemoteNetworkGetter extends IInterface
{
    public abstract RemoteNetwork get(int type) throws RemoteException;

    public abstract static class Stub extends Binder implements RemoteNetworkGetter
    {
        /**
         * The token is IRemoteNetworkGetter, not the Java interface name. Every side must use this
         * exact string so that queryLocalInterface and enforceInterface match.
         */
        public static final String DESCRIPTOR = "anetwork.channel.aidl.IRemoteNetworkGetter";

        /**
         * Written as the literal 1, which equals IBinder.FIRST_CALL_TRANSACTION. Client and server
         * must both use this value.
         */
        public static final int TRANSACTION_get = 1;

        public Stub()
        {
            attachInterface(this, "anetwork.channel.aidl.IRemoteNetworkGetter");
        }

        public static RemoteNetworkGetter asInterface(IBinder iBinder)
        {
            IInterface iInterfaceQueryLocalInterface;
            if (iBinder == null)
            {
                return null;
            }
            iInterfaceQueryLocalInterface = iBinder.queryLocalInterface("anetwork.channel.aidl.IRemoteNetworkGetter");
            if ((iInterfaceQueryLocalInterface == null) || (!(iInterfaceQueryLocalInterface instanceof RemoteNetworkGetter)))
            {
                return new Proxy2(iBinder);
            }
            return (RemoteNetworkGetter) iInterfaceQueryLocalInterface;
        }

        @Override
        public boolean onTransact(int iCode, Parcel data, Parcel reply, int flags) throws RemoteException
        {
            boolean bResult;
            switch (iCode)
            {
                case INTERFACE_TRANSACTION:
                    reply.writeString("anetwork.channel.aidl.IRemoteNetworkGetter");
                    bResult = true;
                    break;
                case TRANSACTION_get:
                    data.enforceInterface("anetwork.channel.aidl.IRemoteNetworkGetter");
                    RemoteNetwork remoteNetwork = get(data.readInt());
                    reply.writeNoException();
                    // The network is passed by reference as its binder. A null result is written
                    // as a null binder, which the proxy turns back into null.
                    reply.writeStrongBinder(remoteNetwork != null ? remoteNetwork.asBinder() : null);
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

        public static class Proxy2 implements RemoteNetworkGetter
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
            public RemoteNetwork get(int type) throws RemoteException
            {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try
                {
                    obtain.writeInterfaceToken("anetwork.channel.aidl.IRemoteNetworkGetter");
                    // Any int is sent unchanged; the server side chooses the implementation for
                    // each value.
                    obtain.writeInt(type);
                    mRemote.transact(Stub.TRANSACTION_get, obtain, obtain2, 0);
                    obtain2.readException();
                    return RemoteNetwork.Stub.asInterface(obtain2.readStrongBinder());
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
