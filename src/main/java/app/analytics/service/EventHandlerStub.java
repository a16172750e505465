/*
 * Server side of the same binder interface: onCustomTransact decodes a transaction by its code and
 * forwards it to the subclass's onEvent or id. Arguments are read in the order the proxy writes
 * them. Each handled code writes a no-exception header before any result.
 */
package app.analytics.service;

import android.os.Bundle;

import app.drawable.layer.BinderStubBase;
import app.drawable.parcel.ParcelHelper;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class EventHandlerStub extends BinderStubBase implements EventHandler {
    public EventHandlerStub() {
        super("com.google.android.gms.measurement.api.internal.IEventHandlerProxy");
    }

    @Override
    public final boolean onCustomTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        switch (i) {
            case 1:
                String readString = parcel.readString();
                String readString2 = parcel.readString();
                Bundle bundle = ParcelHelper.readParcelable(parcel, Bundle.CREATOR);
                long readLong = parcel.readLong();
                onEvent(readString, readString2, bundle, readLong);
                parcel2.writeNoException();
                return true;

            case 2:
                int id = id();
                parcel2.writeNoException();
                parcel2.writeInt(id);
                return true;

            default:
                // Unknown codes return false, so the transaction is reported as unhandled.
                return false;
        }
    }
}
