/*
 * Client-side binder proxy for IDynamiteLoader. Each method fills a request parcel, sends it with
 * a fixed transaction code through transactAndRead from DrawableBinderProxy, reads the reply and
 * recycles the reply parcel. The codes are 6 for getLoaderVersion, 2 for createModule, 4 for
 * createModuleByVersion, 5 for getModuleVersion and 3 for getModuleVersionSkipLoad.
 */
package dynamite.loader;

import app.drawable.layer.DrawableBinderProxy;
import app.drawable.parcel.ParcelHelper;

import app.fragment.lifecycle.ObjectWrapper;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class DynamiteLoaderProxy
        extends DrawableBinderProxy
        implements IDynamiteLoader {

    public DynamiteLoaderProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.dynamite.IDynamiteLoader");
    }

    @Override
    public final int getLoaderVersion() throws RemoteException {
        Parcel parcel2 = this.transactAndRead(6, this.obtainParcel());
        // The int is read before recycle, because a recycled parcel must not be touched again.
        int n = parcel2.readInt();
        parcel2.recycle();
        return n;
    }

    @Override
    public final ObjectWrapper createModule(
            ObjectWrapper remoteContext, String moduleName, int moduleVersion) throws RemoteException {
        // Parcels are read in write order, so the order context, name, version must match what the
        // remote side reads for code 2.
        Parcel parcel = this.obtainParcel();
        ParcelHelper.writeStrongInterface(parcel, remoteContext);
        parcel.writeString(moduleName);
        parcel.writeInt(moduleVersion);
        Parcel parcel2 = this.transactAndRead(2, parcel);
        // The reply carries a strong binder, which is wrapped as an ObjectWrapper through its
        // Stub.asInterface.
        ObjectWrapper result = ObjectWrapper.Stub.asInterface(parcel2.readStrongBinder());
        parcel2.recycle();
        return result;
    }

    @Override
    public final ObjectWrapper createModuleByVersion(
            ObjectWrapper remoteContext, String moduleName, int moduleVersion) throws RemoteException {
        Parcel parcel = this.obtainParcel();
        ParcelHelper.writeStrongInterface(parcel, remoteContext);
        parcel.writeString(moduleName);
        parcel.writeInt(moduleVersion);
        // Same request layout as createModule; only the transaction code, 4, differs.
        Parcel parcel2 = this.transactAndRead(4, parcel);
        ObjectWrapper result = ObjectWrapper.Stub.asInterface(parcel2.readStrongBinder());
        parcel2.recycle();
        return result;
    }

    @Override
    public final int getModuleVersion(
            ObjectWrapper remoteContext, String moduleName, boolean preferNewer) throws RemoteException {
        Parcel parcel = this.obtainParcel();
        ParcelHelper.writeStrongInterface(parcel, remoteContext);
        parcel.writeString(moduleName);
        // Written with ParcelHelper.writeBoolean, so the remote side must read it with the same
        // encoding.
        ParcelHelper.writeBoolean(parcel, preferNewer);
        Parcel parcel2 = this.transactAndRead(5, parcel);
        int n = parcel2.readInt();
        parcel2.recycle();
        return n;
    }

    @Override
    public final int getModuleVersionSkipLoad(ObjectWrapper remoteContext, String moduleName, boolean preferNewer)
            throws RemoteException {
        Parcel parcel = this.obtainParcel();
        ParcelHelper.writeStrongInterface(parcel, remoteContext);
        parcel.writeString(moduleName);
        ParcelHelper.writeBoolean(parcel, preferNewer);
        // Same request layout as getModuleVersion; only the transaction code, 3, differs.
        Parcel parcel2 = this.transactAndRead(3, parcel);
        int n = parcel2.readInt();
        parcel2.recycle();
        return n;
    }
}
