package net.welmetro.aidl.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import anet.aidl.Connection;
import anet.aidl.ParcelableFuture;
import anet.aidl.RemoteCallback;

import anetwork.channel.aidl.NetworkResponse;
import anetwork.channel.aidl.ParcelableRequest;

/**
 * Binder side of a network that sends requests for its callers: asynchronously with a callback,
 * synchronously, or handing back a {@link Connection} to read the response from.
 */
public abstract class NetworkService2 extends Binder implements IInterface {

    @Override
    public IBinder asBinder() {
        return this;
    }

    public abstract ParcelableFuture sendAsync(ParcelableRequest request, RemoteCallback cb) throws RemoteException;

    public abstract NetworkResponse sendSync(ParcelableRequest request) throws RemoteException;

    public abstract Connection sendWithHandle(ParcelableRequest request) throws RemoteException;
}
