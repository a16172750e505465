/*
 * Takes a service reply that arrives as a binder transaction and turns it into one call of
 * receiveBundle, which subclasses implement to consume the answer.
 */
package app.analytics.service;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

import app.drawable.layer.BinderStubBase;
import app.drawable.parcel.ParcelHelper;

/**
 * Binder that the measurement service answers a query through: it hands over one Bundle.
 */
public abstract class ResultHolder extends BinderStubBase {
    public ResultHolder() {
        super("com.google.android.gms.measurement.api.internal.IBundleReceiver");
    }

    public abstract void receiveBundle(Bundle bundle);

    @Override
    public boolean onCustomTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Any code other than 1 is left unhandled, and the method returns false.
        if (code != 1) {
            return false;
        }
        receiveBundle(ParcelHelper.readParcelable(data, Bundle.CREATOR));
        // The no-exception marker is written only after receiveBundle returns, so an exception
        // thrown there skips it.
        reply.writeNoException();
        return true;
    }
}
