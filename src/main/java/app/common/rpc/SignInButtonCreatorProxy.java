/*
 * Client-side binder proxy for the ISignInButtonCreator interface. Each method writes its
 * arguments into a parcel, sends a transaction by code, reads a binder from the reply and wraps it
 * as an ObjectWrapper.
 */
package app.common.rpc;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import app.drawable.layer.DrawableBinderProxy;
import app.drawable.parcel.ParcelHelper;
import app.fragment.lifecycle.ObjectWrapper;

import com.google.android.gms.common.internal.SignInButtonConfig;

public final class SignInButtonCreatorProxy extends DrawableBinderProxy implements SignInButtonCreator {

    public SignInButtonCreatorProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.common.internal.ISignInButtonCreator");
    }

    @Override
    public final ObjectWrapper createSignInButton(ObjectWrapper iObjectWrapper, SignInButtonConfig signInButtonConfig)
            throws RemoteException {
        Parcel obtainParcel = obtainParcel();
        ParcelHelper.writeStrongInterface(obtainParcel, iObjectWrapper);
        ParcelHelper.writeParcelable(obtainParcel, signInButtonConfig);
        // Transaction code 2 carries the wrapper and a SignInButtonConfig, and the argument order
        // must match what the remote side reads.
        Parcel transactAndRead = transactAndRead(2, obtainParcel);
        ObjectWrapper asInterface = ObjectWrapper.Stub.asInterface(transactAndRead.readStrongBinder());
        // The reply is recycled only after the binder has been read from it.
        transactAndRead.recycle();
        return asInterface;
    }

    @Override
    public final ObjectWrapper createSignInButtonBySize(ObjectWrapper iObjectWrapper, int i, int i2)
            throws RemoteException {
        Parcel obtainParcel = obtainParcel();
        ParcelHelper.writeStrongInterface(obtainParcel, iObjectWrapper);
        obtainParcel.writeInt(i);
        obtainParcel.writeInt(i2);
        // Code 1 sends the two ints instead of a config, in the order they were written above.
        Parcel transactAndRead = transactAndRead(1, obtainParcel);
        ObjectWrapper asInterface = ObjectWrapper.Stub.asInterface(transactAndRead.readStrongBinder());
        transactAndRead.recycle();
        return asInterface;
    }
}
