/*
 * Sends requests through the network SDK in three ways that share one path. sendAsync and
 * sendWithHandle both wrap the request in a RequestEnvelope built with the current requestMode and
 * start a DelegateTask through buildAsyncSend. sendWithHandle also ties an HttpResult to the
 * task's callback and to the returned future. sendSync goes through executeRequest, which calls
 * sendWithHandle and copies the HttpResult's body, status, headers and statistics into a
 * NetworkResponse. Subclasses set requestMode in their constructor, before any send.
 */
package net.welmetro.core;

import anet.aidl.Connection;
import anet.aidl.ParcelableFuture;
import anet.aidl.RemoteCallback;
import net.welmetro.aidl.result.HttpResult;
import net.welmetro.aidl.result.ResponseAdapter;
import net.welmetro.aidl.result.ResultListener;
import net.welmetro.aidl.service.NetworkService2;

import network.request.impl.RequestEnvelope;
import network.request.impl.RequestParam;

import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;

import anet.channel.bytes.ByteArray;
import anet.channel.bytes.a;
import anet.channel.util.ALog;
import anet.channel.util.StringUtils;

import anetwork.channel.aidl.NetworkResponse;
import anetwork.channel.aidl.ParcelableInputStream;
import anetwork.channel.aidl.ParcelableRequest;
import anetwork.channel.http.NetworkSdkSetting;

import java.io.ByteArrayOutputStream;

/**
 * A Network Delegate implementation based on Network SDK
 */
public abstract class BaseNetworkDelegate extends NetworkService2 {
    /**
     * Log tag for the failure messages written by sendAsync and sendWithHandle.
     */
    public static final String TAG = "anet.UnifiedNetworkDelegate";
    public static final int MODE_SYNC = 0;
    public static final int MODE_ASYNC = 1;

    /**
     * Request mode passed to each {@link RequestEnvelope}
     */
    public int requestMode = MODE_ASYNC;

    /**
     * The SDK is initialised here, so it is set up before any send method can run; the context is
     * not kept.
     */
    public BaseNetworkDelegate(Context context) {
        NetworkSdkSetting.init(context);
    }

    /**
     * Async Request Implementation
     */
    @Override
    public ParcelableFuture sendAsync(ParcelableRequest request, RemoteCallback cb) throws RemoteException {

        // Any exception from building the envelope or starting the task is logged with the
        // request's seqNo and rethrown as a RemoteException carrying only its message, so the
        // stack trace survives only in the log.
        try {
            // init request envelope
            RequestEnvelope envelope = new RequestEnvelope(request, requestMode, false);
            return buildAsyncSend(envelope, cb);
        } catch (Exception e) {
            ALog.e(TAG, "asyncSend failed", request.seqNo, e);
            throw new RemoteException(e.getMessage());
        }
    }

    /**
     * Sync Request Implementation
     */
    @Override
    public NetworkResponse sendSync(ParcelableRequest request) throws RemoteException {
        return executeRequest(request);
    }

    /**
     * Async Request Implementation
     * Returns a Connection for the request
     */
    @Override
    public Connection sendWithHandle(ParcelableRequest request) throws RemoteException {
        try {
            // init request envelope
            RequestEnvelope envelope = new RequestEnvelope(request, requestMode, true);
            HttpResult httpResult = new HttpResult(envelope);
            RemoteCallback callback = new ResultListener(httpResult, null, null);
            ParcelableFuture future = buildAsyncSend(envelope, callback);
            // link future
            httpResult.setFuture(future);
            return httpResult;
        } catch (Exception e) {
            ALog.e(TAG, "asyncSend failed", request.seqNo, e);
            throw new RemoteException(e.getMessage());
        }
    }

    /**
     * Async Request Builder
     */
    private ParcelableFuture buildAsyncSend(RequestEnvelope envelope, RemoteCallback cb) throws RemoteException {

        // generate DelegateTask
        DelegateTask delegateTask = new DelegateTask(envelope, new RequestParam(cb, envelope));
        // The task's start result is wrapped in a ResponseAdapter so it can be returned as a
        // ParcelableFuture.
        return new ResponseAdapter(delegateTask.start());
    }

    /**
     * Sync Request Executor
     */
    private NetworkResponse executeRequest(ParcelableRequest request) {
        NetworkResponse response = new NetworkResponse();
        try {
            // The cast holds because sendWithHandle in this class always returns an HttpResult.
            HttpResult httpResult = (HttpResult) sendWithHandle(request);
            ParcelableInputStream bodyIn = httpResult.getInputStream();
            if (bodyIn != null) {
                ByteArrayOutputStream bytes =
                        new ByteArrayOutputStream(bodyIn.length() > 0 ? bodyIn.length() : 1024);
                ByteArray byteArray = ByteArray.create(2048);
                int len;
                while ((len = bodyIn.read(byteArray.getBuffer())) != -1) {
                    bytes.write(byteArray.getBuffer(), 0, len);
                }
                response.setBytedata(bytes.toByteArray());
            }

            int rc = httpResult.getStatusCode();
            // A negative status drops any body already read and skips the headers; a status of 0
            // or more keeps the body and copies the headers from getInfo.
            if (rc < 0) {
                response.setBytedata(null);
            } else {
                response.setConnHeadFields(httpResult.getInfo());
            }
            response.setStatusCode(rc);
            response.setStatisticData(httpResult.getStatisticData());
        } catch (RemoteException e) {
            // A RemoteException gives status -103 and appends its message to the description after
            // a "|", so a description "x" and message "timeout" become "x|timeout". Any other
            // exception gives -201 with no description. Fields set before the failure stay set.
            response.setStatusCode(-103);
            String desc = e.getMessage();
            if (!TextUtils.isEmpty(desc)) {
                response.setDesc(StringUtils.concatString(response.getDesc(), "|", desc));
            }
        } catch (Exception e) {
            response.setStatusCode(-201);
        }
        return response;
    }
}
