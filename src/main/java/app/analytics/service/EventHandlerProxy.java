/*
 * Client side of a binder interface. Each call fills a request parcel and sends it to the remote
 * handler under a transaction code. Code 1 delivers an event without reading a reply, and code 2
 * reads back an int.
 */
package app.analytics.service;

import android.os.Bundle;

import app.drawable.parcel.ParcelHelper;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class EventHandlerProxy extends BinderProxy implements EventHandler {
    public EventHandlerProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.measurement.api.internal.IEventHandlerProxy");
    }

    @Override
    public final void onEvent(String str, String str2, Bundle bundle, long j) throws RemoteException {
        Parcel obtainRequestParcel = obtainRequestParcel();
        // Write order must match the stub's reads: two strings, then the bundle, then the long.
        obtainRequestParcel.writeString(str);
        obtainRequestParcel.writeString(str2);
        ParcelHelper.writeParcelable(obtainRequestParcel, bundle);
        obtainRequestParcel.writeLong(j);
        transactVoid(1, obtainRequestParcel);
    }

    @Override
    public final int id() throws RemoteException {
        Parcel replyParcel = transactForReply(2, obtainRequestParcel());
        int readInt = replyParcel.readInt();
        replyParcel.recycle();
        return readInt;
    }
}
