/*
 * Sends the two module-creation calls of IDynamiteLoaderV2 over a binder, using transactAndRead
 * from DrawableBinderProxy with codes 2 and 3. Each call writes the remote context, module name,
 * version and then the calling context, and wraps the reply binder as an ObjectWrapper.
 */
package dynamite.loader;

import app.drawable.layer.DrawableBinderProxy;
import app.drawable.parcel.ParcelHelper;

import app.fragment.lifecycle.ObjectWrapper;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

// Client-side binder proxy for IDynamiteLoaderV2.

public final class DynamiteLoaderV2Proxy
        extends DrawableBinderProxy
        implements IDynamiteLoaderV2 {

    public DynamiteLoaderV2Proxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.dynamite.IDynamiteLoaderV2");
    }

    @Override
    public final ObjectWrapper createModuleV2(
            ObjectWrapper remoteContext,
            String moduleName, int moduleVersion,
            ObjectWrapper callingContext) throws RemoteException {

        Parcel parcel = this.obtainParcel();
        ParcelHelper.writeStrongInterface(parcel, remoteContext);
        parcel.writeString(moduleName);
        parcel.writeInt(moduleVersion);
        // The calling context goes last; the field order must stay as the remote side reads it,
        // because parcels are read sequentially.
        ParcelHelper.writeStrongInterface(parcel, callingContext);

        Parcel parcel2 = this.transactAndRead(2, parcel);
        ObjectWrapper result =
                ObjectWrapper.Stub.asInterface(parcel2.readStrongBinder());
        // Recycled only after the binder has been read from it.
        parcel2.recycle();
        return result;
    }

    @Override
    public final ObjectWrapper createModuleV2ByVersion(
            ObjectWrapper remoteContext,
            String moduleName, int moduleVersion,
            ObjectWrapper callingContext) throws RemoteException {

        Parcel parcel = this.obtainParcel();
        ParcelHelper.writeStrongInterface(parcel, remoteContext);
        parcel.writeString(moduleName);
        parcel.writeInt(moduleVersion);
        // Same layout as createModuleV2; the two methods differ only in transaction code.
        ParcelHelper.writeStrongInterface(parcel, callingContext);

        Parcel parcel2 = this.transactAndRead(3, parcel);
        ObjectWrapper result =
                ObjectWrapper.Stub.asInterface(parcel2.readStrongBinder());
        parcel2.recycle();
        return result;
    }
}
