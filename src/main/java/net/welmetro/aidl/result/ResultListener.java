/*
 * Adapts remote request events to a local NetworkListener. getFlags reports, as a bit mask, which
 * callback interfaces the listener implements, and each event method forwards only when the
 * listener implements the matching interface. Forwarding goes through deliver, which posts to the
 * handler when one was given and otherwise runs inline on the thread that delivered the binder
 * call. The same context object is passed with every forwarded call and is also set on progress
 * and finish events.
 */
package net.welmetro.aidl.result;

import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;

import anet.aidl.RemoteCallback;

import anetwork.channel.NetworkCallBack;
import anetwork.channel.NetworkListener;
import anetwork.channel.aidl.DefaultFinishEvent;
import anetwork.channel.aidl.DefaultProgressEvent;
import anetwork.channel.aidl.ParcelableHeader;
import anetwork.channel.aidl.ParcelableInputStream;

/**
 * Hands a request's events to a {@link NetworkListener}, for each event the listener takes, on the
 * handler when one is given, otherwise on the calling thread.
 */
public class ResultListener extends Binder implements RemoteCallback {

    private final NetworkListener listener;
    private final Handler handler;
    private final Object context;

    public ResultListener(NetworkListener listener, Handler handler, Object context) {
        this.listener = listener;
        this.handler = handler;
        this.context = context;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public int getFlags() throws RemoteException {
        // The bits are 1 for finish, 2 for progress, 4 for response code and 8 for input stream. A
        // listener implementing only finish and progress reports 3.
        int flags = 0;
        if (listener instanceof NetworkCallBack.FinishListener) {
            flags |= 1;
        }
        if (listener instanceof NetworkCallBack.ProgressListener) {
            flags |= 2;
        }
        if (listener instanceof NetworkCallBack.ResponseCodeListener) {
            flags |= 4;
        }
        if (listener instanceof NetworkCallBack.InputStreamListener) {
            flags |= 8;
        }
        return flags;
    }

    @Override
    public void onResponseCode(int code, ParcelableHeader header) throws RemoteException {
        if (listener instanceof NetworkCallBack.ResponseCodeListener) {
            // header is dereferenced inside the lambda, so with a handler getHeader runs when the
            // posted task runs, not when the event arrives.
            deliver(() -> ((NetworkCallBack.ResponseCodeListener) listener).onResponseCode(code, header.getHeader(), context));
        }
    }

    @Override
    public void onDataProgress(DefaultProgressEvent event) throws RemoteException {
        if (listener instanceof NetworkCallBack.ProgressListener) {
            // The context is set on the event before posting, so the listener finds it on the
            // event as well as in the argument.
            event.setContext(context);
            deliver(() -> ((NetworkCallBack.ProgressListener) listener).onDataReceived(event, context));
        }
    }

    @Override
    public void onResponseBody(ParcelableInputStream body) throws RemoteException {
        if (listener instanceof NetworkCallBack.InputStreamListener) {
            deliver(() -> ((NetworkCallBack.InputStreamListener) listener).onInputStreamGet(body, context));
        }
    }

    @Override
    public void onFinished(DefaultFinishEvent event) throws RemoteException {
        if (listener instanceof NetworkCallBack.FinishListener) {
            event.setContext(context);
            deliver(() -> ((NetworkCallBack.FinishListener) listener).onFinished(event, context));
        }
    }

    private void deliver(Runnable event) {
        if (handler != null) {
            // Posting makes the callback asynchronous: this method returns before the listener
            // runs, and events keep the order of the handler's queue.
            handler.post(event);
        } else {
            event.run();
        }
    }
}
