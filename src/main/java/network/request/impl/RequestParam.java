/*
 * Receives response events for one request and forwards each one to a RemoteCallback as a task:
 * ResponseCodeTask, DataProgressTask or FinishTask. A task runs inline when the RequestEnvelope is
 * a sync request. Otherwise it is posted to TaskPoster with a key taken from name's hash, or from
 * this object's hash when name is null. The streaming flag and the stored ResponseBody are shared
 * with DataProgressTask.
 */
package network.request.impl;

import android.os.RemoteException;

import anet.aidl.RemoteCallback;
import network.request.aidl.response.ResponseBody;
import anet.channel.bytes.ByteArray;
import anet.channel.util.ALog;

import network.request.listener.ResponseListener;

import anetwork.channel.aidl.DefaultFinishEvent;

import java.util.List;
import java.util.Map;

/**
 * <p>
 * 将请求回调转发给 callback.
 */
public class RequestParam implements ResponseListener {
    public String name;

    public static String getName(RequestParam repeater) {
        return repeater.name;
    }
    public void setName(String name) {
        this.name = name;
    }


    /**
     * response body
     */
    public ResponseBody response = null;


    /**
     * 是否支持流模式
     */
    public boolean canStream = false;

    /**
     * callback listener
     */
    public RemoteCallback callback = null;

    public RequestEnvelope dispatcher = null;

    public RequestParam(RemoteCallback callback, RequestEnvelope dispatcher) {
        this.callback = callback;
        this.dispatcher = dispatcher;
        if(callback != null) {
            try {
                // A set bit of value 8 in the callback's flags enables stream mode. If the remote
                // flags call fails, streaming stays off.
                canStream = (((callback.getFlags() & 8) != 0) ? true : false);
            } catch (RemoteException e) {
                // ignore
            }
        }

    }

    public static ResponseBody setResponse(RequestParam repeater, ResponseBody response) {
        repeater.response = response;
        return response;
    }

    public static boolean isStreaming(RequestParam repeater) {
        return repeater.canStream;
    }

    public static ResponseBody getResponse(RequestParam repeater) {
        return repeater.response;
    }

    public static RequestEnvelope getDispatcher(RequestParam repeater) {
        return repeater.dispatcher;
    }

    @Override
    public void onResponseCode(int httpCode, Map<String, List<String>> headers) {
        if(ALog.isPrintLog(2)) {
            ALog.i("anet.Repeater", "[onResponseCode]", this.name);
        }
        if(null != this.callback) {
            ResponseCodeTask ResponseCodeTask = new ResponseCodeTask(this, this.callback, httpCode, headers);
            dispatch(ResponseCodeTask);
        }
    }

    private void dispatch(Runnable runnable) {
        // Sync requests run the task on the calling thread, before the listener method returns.
        // Listeners that share a name post with the same key.
        if(dispatcher.isSyncRequest()) {
            runnable.run();
        } else {
            TaskPoster.post(name != null ? name.hashCode() : this.hashCode(), runnable);
        }
    }

    @Override
    public void onData(int size, int bufSize, ByteArray buffer) {
        // Chunks that arrive after onFinish are dropped, because callback is null by then.
        if(null != this.callback) {
            DataProgressTask DataProgressTask = new DataProgressTask(this, size, buffer, bufSize, this.callback);
            dispatch(DataProgressTask);
        }
    }

    @Override
    public void onFinish(DefaultFinishEvent event) {
        if(ALog.isPrintLog(2)) {
            ALog.i("anet.Repeater", "[onFinish] ", this.name);
        }
        if(null != this.callback) {
            FinishTask finish = new FinishTask(this, event, this.callback);
            // The dispatch time in milliseconds is stamped on the task only when the event carries
            // rs.
            if(event.rs != null){
                finish.rspCbDispatch = System.currentTimeMillis();
            }
            dispatch(finish);
        }
        // Cleared even when no task was built, so any later event does nothing. Tasks already
        // created keep their own copy of the callback.
        this.callback = null;
    }

}
