/*
 * Binder Connection fed by the network callbacks. onResponseCode opens the status gate,
 * onInputStreamGet opens the stream gate, and onFinished opens both, so a reader never blocks past
 * the request's end. Readers wait on the matching gate up to config.b() milliseconds. On expiry
 * they cancel through the future from setFuture and throw RemoteException; the statistics getter
 * does not wait.
 */
package net.welmetro.aidl.result;

import android.os.RemoteException;

import anet.aidl.Connection;
import anet.aidl.ParcelableFuture;
import anet.channel.util.ErrorConstant;

import anetwork.channel.NetworkCallBack;
import anetwork.channel.NetworkEvent;
import anetwork.channel.aidl.ParcelableInputStream;
import anetwork.channel.statist.StatisticData;

import network.request.impl.RequestEnvelope;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * {@link Connection} filled by a request's events: the status and headers once the response code
 * (or the finish) arrives, the body stream once the first data (or the finish) arrives. Readers wait
 * for them up to the request's total timeout, after which the request is cancelled.
 */
public class HttpResult extends Connection.Stub implements NetworkCallBack.FinishListener,
        NetworkCallBack.InputStreamListener, NetworkCallBack.ResponseCodeListener {

    private final RequestEnvelope config;
    /**
     * Each latch opens once; a second countDown from onFinished is a no-op.
     */
    private final CountDownLatch statusLatch = new CountDownLatch(1);
    private final CountDownLatch streamLatch = new CountDownLatch(1);
    private ParcelableFuture future;
    private volatile ParcelableInputStream inputStream;
    private volatile int statusCode;
    private volatile String desc;
    private volatile Map<String, List<String>> headers;
    private volatile StatisticData statisticData;

    public HttpResult(RequestEnvelope config) {
        this.config = config;
    }

    /**
     * Until this is set, cancel and a timed-out read cancel nothing.
     */
    public void setFuture(ParcelableFuture future) {
        this.future = future;
    }

    @Override
    public boolean onResponseCode(int code, Map<String, List<String>> headers, Object context) {
        this.statusCode = code;
        this.desc = ErrorConstant.getErrMsg(code);
        this.headers = headers;
        statusLatch.countDown();
        return false;
    }

    @Override
    public void onInputStreamGet(ParcelableInputStream in, Object context) {
        this.inputStream = in;
        streamLatch.countDown();
    }

    @Override
    public void onFinished(NetworkEvent.FinishEvent event, Object context) {
        // Finish data overwrite what onResponseCode stored. If the finish comes first, headers
        // stay null, so getInfo then returns null.
        this.statusCode = event.getHttpCode();
        this.desc = event.getDesc() != null ? event.getDesc() : ErrorConstant.getErrMsg(statusCode);
        this.statisticData = event.getStatisticData();
        statusLatch.countDown();
        streamLatch.countDown();
    }

    @Override
    public ParcelableInputStream getInputStream() throws RemoteException {
        // May return null when the request finished without delivering a stream.
        await(streamLatch);
        return inputStream;
    }

    @Override
    public int getStatusCode() throws RemoteException {
        await(statusLatch);
        return statusCode;
    }

    @Override
    public String getDesc() throws RemoteException {
        await(statusLatch);
        return desc;
    }

    @Override
    public Map getInfo() throws RemoteException {
        await(statusLatch);
        return headers;
    }

    @Override
    public StatisticData getStatisticData() {
        // Null until onFinished has run.
        return statisticData;
    }

    @Override
    public void cancel() throws RemoteException {
        if (future != null) {
            future.cancel(true);
        }
    }

    private void await(CountDownLatch latch) throws RemoteException {
        try {
            // A false result means config.b() milliseconds passed without the latch opening: the
            // request is cancelled before the exception is thrown.
            if (!latch.await(config.b(), TimeUnit.MILLISECONDS)) {
                cancel();
                throw new RemoteException("wait time out");
            }
        } catch (InterruptedException e) {
            throw new RemoteException("thread interrupt");
        }
    }
}
