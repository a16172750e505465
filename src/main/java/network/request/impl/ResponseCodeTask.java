/*
 * Sends one response's status code and headers to a remote callback, wrapping the header map in a
 * ParcelableHeader together with the code. RequestParam creates the task and runs or posts it. A
 * RemoteException from the call is swallowed.
 */
package network.request.impl;

import android.os.RemoteException;

import anet.aidl.RemoteCallback;

import anetwork.channel.aidl.ParcelableHeader;

import java.util.Map;

public class ResponseCodeTask implements Runnable {

    public final RequestParam repeater;
    public final RemoteCallback callback;
    public final int code;
    public final Map headers;

    public ResponseCodeTask(RequestParam repeater, RemoteCallback callback, int code, Map headers) {
        this.repeater = repeater;
        this.callback = callback;
        this.code = code;
        this.headers = headers;
    }

    @Override
    public void run() {
        try {
            callback.onResponseCode(code, new ParcelableHeader(code, headers));
        } catch (RemoteException e) {
            // ignore
        }
    }
}
