package anet.aidl;

import android.os.IInterface;
import android.os.RemoteException;

import anetwork.channel.aidl.DefaultFinishEvent;
import anetwork.channel.aidl.DefaultProgressEvent;
import anetwork.channel.aidl.ParcelableHeader;
import anetwork.channel.aidl.ParcelableInputStream;

/**
 * Receiver of one request's events: the response code with its headers, data progress, the body as
 * a stream, and the finish event. getFlags says which events the receiver takes: bit 1 finish,
 * bit 2 progress, bit 4 response code, bit 8 the body as a stream.
 */
public interface RemoteCallback extends IInterface
{
    public abstract int getFlags() throws RemoteException;
    public abstract void onResponseCode(int code, ParcelableHeader header) throws RemoteException;
    public abstract void onDataProgress(DefaultProgressEvent event) throws RemoteException;
    public abstract void onResponseBody(ParcelableInputStream body) throws RemoteException;
    public abstract void onFinished(DefaultFinishEvent event) throws RemoteException;
}
