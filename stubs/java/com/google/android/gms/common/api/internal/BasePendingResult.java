// Stand-in for Google Play services (play-services-base): BasePendingResult, the pending result
// that a call completes once, with waiting, callbacks, cancelling and chaining. The members keep
// the names the project calls them by (OooO00o = setResult, OooO0o = cancel, ...); the plain names
// are there too where the project calls those.
package com.google.android.gms.common.api.internal;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.google.android.gms.common.api.Status;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import api.client.internal.ApiClient;
import api.client.internal.ApiClient2;
import api.client.internal.ApiResult;
import api.client.internal.PendingResult;
import api.client.internal.Releasable;
import api.client.internal.ResultCallback;
import api.client.internal.ResultTransform;
import api.client.internal.TransformedPendingResult;
import app.lifecycle.internal.PendingResultCallback;

public abstract class BasePendingResult<R extends ApiResult> extends PendingResult<R> {
    /** True on a thread while it runs a chained transform. */
    public static final ThreadLocal<Boolean> OooOOOo_3 = ThreadLocal.withInitial(() -> false);

    private final Object lock = new Object();
    private final CountDownLatch latch = new CountDownLatch(1);
    private final ArrayList<PendingResult.StatusCallback> statusCallbacks = new ArrayList<>();
    private final OooO00o<R> handler;
    private final WeakReference<ApiClient2> clientRef;
    private ResultCallback<? super R> resultCallback;
    private PendingResultCallback readyCallback;
    private R result;
    private Status status;
    private volatile boolean resultConsumed;
    private boolean canceled;
    private boolean forcedFailure;
    private boolean isInChain;
    private app.lifecycle.internal.TransformedPendingResult<R> transformRoot;
    private Integer priority;

    /** Delivers result callbacks and timeouts on the result's looper. */
    public static class OooO00o<R extends ApiResult> extends Handler {
        public OooO00o(Looper looper) {
            super(looper);
        }

        public final void sendResultCallback(ResultCallback<? super R> callback, R result) {
            sendMessage(obtainMessage(1, new Object[] {callback, result}));
        }

        @Override
        @SuppressWarnings("unchecked")
        public final void handleMessage(Message msg) {
            if (msg.what == 1) {
                Object[] pair = (Object[]) msg.obj;
                ResultCallback<? super R> callback = (ResultCallback<? super R>) pair[0];
                R result = (R) pair[1];
                try {
                    callback.onResult(result);
                } catch (RuntimeException e) {
                    releaseResult(result);
                    throw e;
                }
            } else if (msg.what == 2) {
                ((BasePendingResult<?>) msg.obj).OooOo0(new Status(15));
            } else {
                Log.wtf("BasePendingResult", "Don't know how to handle message: " + msg.what, new Exception());
            }
        }
    }

    @Deprecated
    public BasePendingResult(Looper looper) {
        this.handler = new OooO00o<>(looper);
        this.clientRef = new WeakReference<>(null);
    }

    public BasePendingResult(ApiClient2 client) {
        this.handler = new OooO00o<>(client != null ? client.getLooper() : Looper.getMainLooper());
        this.clientRef = new WeakReference<>(client);
    }

    public BasePendingResult(ApiClient<?> client) {
        this.handler = new OooO00o<>(client != null ? client.getLooper() : Looper.getMainLooper());
        this.clientRef = new WeakReference<>(null);
    }

    public BasePendingResult(OooO00o<R> handler) {
        this.handler = handler;
        this.clientRef = new WeakReference<>(null);
    }

    /** Builds the failed result for a status; subclasses override this or OooOO0o. */
    public R createFailedResult(Status status) {
        // Neither this method nor OooOO0o is abstract here, unlike createFailedResult in the
        // library. A subclass that overrides neither makes cancel, a timeout and an interrupt
        // throw UnsupportedOperationException instead of completing the result.
        return OooOO0o(status);
    }

    /** createFailedResult under the name some subclasses override. */
    public R OooOO0o(Status status) {
        throw new UnsupportedOperationException("createFailedResult is not implemented");
    }

    static void releaseResult(ApiResult result) {
        if (result instanceof Releasable) {
            try {
                ((Releasable) result).release();
            } catch (RuntimeException e) {
                Log.w("BasePendingResult", "Unable to release " + result, e);
            }
        }
    }

    /** Whether the result is set. */
    public final boolean isReady() {
        return latch.getCount() == 0;
    }

    public final boolean OooOOO() {
        return isReady();
    }

    public boolean isDone() {
        return isReady();
    }

    public final void setResult(R r) {
        synchronized (lock) {
            if (forcedFailure || canceled) {
                releaseResult(r);
                return;
            }
            // A second result is dropped silently here. The library's setResult throws
            // IllegalStateException when a result is already set.
            if (isReady()) {
                return;
            }
            if (resultConsumed) {
                throw new IllegalStateException("Result has already been consumed");
            }
            deliver(r);
        }
    }

    public final void OooO00o(R r) {
        setResult(r);
    }

    private void deliver(R r) {
        this.result = r;
        this.status = r.getStatus();
        latch.countDown();
        // When no result callback is set, the library keeps a guardian that releases a Releasable
        // result if this object is collected before it is consumed. This class keeps none.
        if (canceled) {
            this.resultCallback = null;
        } else if (resultCallback != null) {
            handler.removeMessages(2);
            handler.sendResultCallback(resultCallback, get());
        }
        for (PendingResult.StatusCallback callback : statusCallbacks) {
            callback.onResult(status);
        }
        statusCallbacks.clear();
        if (readyCallback != null) {
            readyCallback.onResultReady(this);
        }
    }

    private R get() {
        synchronized (lock) {
            if (resultConsumed) {
                throw new IllegalStateException("Result has already been consumed.");
            }
            if (!isReady()) {
                throw new IllegalStateException("Result is not ready.");
            }
            R r = result;
            result = null;
            resultCallback = null;
            resultConsumed = true;
            if (readyCallback != null) {
                readyCallback.onResultReady(this);
            }
            return r;
        }
    }

    /** Waits without limit for the result. */
    public final R OooO0Oo() {
        // Unlike the library's await, neither wait here first checks that then() has not been
        // called. The library throws IllegalStateException in that case before it waits.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("await must not be called on the UI thread");
        }
        try {
            latch.await();
        } catch (InterruptedException e) {
            OooOo0(new Status(14));
        }
        return get();
    }

    /** Waits up to the given time for the result; a timeout fails it with status 15. */
    public final R OooO0o0(long time, TimeUnit unit) {
        if (time > 0 && Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("await must not be called on the UI thread when time is greater than zero.");
        }
        try {
            if (!latch.await(time, unit)) {
                OooOo0(new Status(15));
            }
        } catch (InterruptedException e) {
            OooOo0(new Status(14));
        }
        return get();
    }

    @Override
    public R blockingConnect(long time, TimeUnit unit) {
        return OooO0o0(time, unit);
    }

    @Override
    public R connectNow() {
        return OooO0Oo();
    }

    public void cancel() {
        synchronized (lock) {
            if (canceled || resultConsumed) {
                return;
            }
            releaseResult(result);
            canceled = true;
            deliver(createFailedResult(new Status(16)));
        }
    }

    public final void OooO0o() {
        cancel();
    }

    @Override
    public void clearDefaultAccount() {
        cancel();
    }

    public final boolean isCanceled() {
        synchronized (lock) {
            return canceled;
        }
    }

    public final boolean OooO0oO() {
        return isCanceled();
    }

    @Override
    public boolean disconnect() {
        return isCanceled();
    }

    @Override
    public final void setResultCallback(ResultCallback<? super R> callback) {
        synchronized (lock) {
            if (callback == null) {
                resultCallback = null;
                return;
            }
            if (resultConsumed) {
                throw new IllegalStateException("Result has already been consumed.");
            }
            if (transformRoot != null) {
                throw new IllegalStateException("Cannot set callbacks if then() has been called.");
            }
            if (isCanceled()) {
                return;
            }
            if (isReady()) {
                handler.sendResultCallback(callback, get());
            } else {
                resultCallback = callback;
            }
        }
    }

    public final void OooO0oo(ResultCallback<? super R> callback) {
        setResultCallback(callback);
    }

    @Override
    public final void setResultCallbackTimed(ResultCallback<? super R> callback, long time, TimeUnit unit) {
        synchronized (lock) {
            setResultCallback(callback);
            if (callback != null && !isReady() && !isCanceled()) {
                handler.sendMessageDelayed(handler.obtainMessage(2, this), unit.toMillis(time));
            }
        }
    }

    public final void OooO(ResultCallback<? super R> callback, long time, TimeUnit unit) {
        setResultCallbackTimed(callback, time, unit);
    }

    @Override
    public final void setStatusCallback(PendingResult.StatusCallback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("Callback cannot be null.");
        }
        synchronized (lock) {
            if (isReady()) {
                callback.onResult(status);
            } else {
                statusCallbacks.add(callback);
            }
        }
    }

    public final void OooO0OO(PendingResult.StatusCallback callback) {
        setStatusCallback(callback);
    }

    @Override
    public <S extends ApiResult> TransformedPendingResult<S> then(ResultTransform<? super R, ? extends S> transform) {
        synchronized (lock) {
            if (resultConsumed) {
                throw new IllegalStateException("Result has already been consumed.");
            }
            if (transformRoot != null || resultCallback != null || canceled) {
                throw new IllegalStateException("Cannot call then() twice, after setResultCallback() or on a canceled result.");
            }
            isInChain = true;
            transformRoot = new app.lifecycle.internal.TransformedPendingResult<>(clientRef);
            TransformedPendingResult<S> next = transformRoot.then(transform);
            if (isReady()) {
                handler.sendResultCallback(transformRoot, get());
            } else {
                resultCallback = transformRoot;
            }
            return next;
        }
    }

    public final <S extends ApiResult> TransformedPendingResult<S> OooOO0(ResultTransform<? super R, ? extends S> transform) {
        return then(transform);
    }

    @Override
    public Integer getPriority() {
        return priority;
    }

    public final Integer OooOO0O() {
        return priority;
    }

    /** Fails the result with the given status unless it is already set. */
    public final void OooOo0(Status status) {
        synchronized (lock) {
            if (!isReady()) {
                setResult(createFailedResult(status));
                forcedFailure = true;
            }
        }
    }

    /** Cancels the result unless a live client still chains it; returns whether it is canceled. */
    public final boolean OooOo0O() {
        synchronized (lock) {
            if (clientRef.get() == null || !isInChain) {
                cancel();
            }
            return isCanceled();
        }
    }

    /** Marks the result as part of a chain when it is built inside a chained call. */
    public final void validate() {
        isInChain = isInChain || OooOOOo_3.get();
    }

    /** Sets the callback told when the result is ready or consumed. */
    public final void OooOOoo(PendingResultCallback callback) {
        this.readyCallback = callback;
    }
}
