/*
 * Delivers one chunk of response data to a remote callback in one of two ways, chosen by the
 * owning RequestParam's streaming flag. Without streaming, each chunk becomes a progress event.
 * With streaming, the first chunk creates a ResponseBody and stores it on the RequestParam, and
 * every later chunk is appended to that stored body. RequestParam builds these tasks and either
 * runs or posts them.
 */
package network.request.impl;

import android.os.RemoteException;

import anet.aidl.RemoteCallback;
import network.request.aidl.response.ResponseBody;
import anet.channel.bytes.ByteArray;

import anetwork.channel.aidl.DefaultProgressEvent;

public class DataProgressTask implements Runnable {

    public final RequestParam repeater;
    public final int code;
    public final ByteArray data;
    public final int progress;
    public final RemoteCallback callback;

    public DataProgressTask(RequestParam repeater, int code, ByteArray data, int progress, RemoteCallback callback) {
        this.repeater = repeater;
        this.code = code;
        this.data = data;
        this.progress = progress;
        this.callback = callback;
    }

    @Override
    public void run() {
        if(!RequestParam.isStreaming(repeater)) {
            // The event carries the chunk's length and raw buffer. Here code is the size argument
            // of RequestParam.onData, and progress is its bufSize argument.
            DefaultProgressEvent event = new DefaultProgressEvent(code, data.getDataLength(), progress, data.getBuffer());
            try {
                callback.onDataProgress(event);
            } catch (RemoteException e) {
                // ignore
            }

        } else {
            try {
                // The first chunk is appended before the body is handed to onResponseBody, so the
                // receiver gets a body that already holds data.
                if (RequestParam.getResponse(repeater) == null) {
                    RequestParam.setResponse(repeater, new ResponseBody());
                    RequestParam.getResponse(repeater).init(RequestParam.getDispatcher(repeater), progress);
                    RequestParam.getResponse(repeater).append(data);
                    callback.onResponseBody(RequestParam.getResponse(repeater));
                } else {
                    RequestParam.getResponse(repeater).append(data);
                }
            } catch (Exception e) {
                // Any failure while streaming closes the body if one was created. No error is
                // reported to the callback.
                if (RequestParam.getResponse(repeater) != null) {
                    // 流模式，出异常直接关闭流
                    try {
                        RequestParam.getResponse(repeater).close();
                    } catch (RemoteException ex) {
                        //ignore
                    }
                }
            }
        }
    }
}
