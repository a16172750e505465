package network.request.impl;

import android.os.RemoteException;

import anet.aidl.RemoteCallback;

import anetwork.channel.aidl.DefaultFinishEvent;

import network.request.aidl.response.ResponseBody;

public class FinishTask implements Runnable {

    public final RequestParam repeater;
    public final DefaultFinishEvent event;
    public final RemoteCallback callback;

    /**
     * When the finish was handed to the dispatcher (ms).
     */
    public long rspCbDispatch;

    public FinishTask(RequestParam repeater, DefaultFinishEvent event, RemoteCallback callback) {
        this.repeater = repeater;
        this.event = event;
        this.callback = callback;
    }

    @Override
    public void run() {
        // A streamed body is ended first, so a reader waiting on it sees the end of data.
        ResponseBody body = RequestParam.getResponse(repeater);
        if (body != null) {
            body.writeEnd();
        }
        try {
            callback.onFinished(event);
        } catch (RemoteException e) {
            // ignore
        }
    }
}
