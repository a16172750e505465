// Stand-in for the advertising-id service of the Play services app (bound with the action
// "com.google.android.gms.ads.identifier.service.START"), answering in another process's way: only
// through transactions. This device gives out no advertising id: getId answers null, ad tracking
// stays limited, and a request to change the limit leaves it on.
package com.google.android.gms.ads.identifier.service;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

public final class PlayServicesAdvertisingIdService extends Binder {
    public static final String ACTION = "com.google.android.gms.ads.identifier.service.START";
    public static final String DESCRIPTOR = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code < FIRST_CALL_TRANSACTION || code > LAST_CALL_TRANSACTION) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(DESCRIPTOR);
        switch (code) {
            case 1: // getId
                reply.writeNoException();
                reply.writeString(null);
                return true;
            case 2: // setAdTrackingLimited(flag): the limit stays on
                data.readInt();
                reply.writeNoException();
                reply.writeInt(1);
                return true;
            case 6: // isAdTrackingLimited
                reply.writeNoException();
                reply.writeInt(1);
                return true;
            default:
                return false;
        }
    }
}
