/*
 * Adapts a PendingResult to the PendingApiResult interface by forwarding each call to the wrapped
 * result, viewed as a BasePendingResult. Only getResult adds logic of its own: it refuses to read
 * until isDone is true, then reads with a zero timeout.
 */
package app.lifecycle.internal;

import androidx.annotation.NonNull;

import api.client.internal.ApiResult;
import api.client.internal.PendingApiResult;
import api.client.internal.PendingResult;
import api.client.internal.ResultCallback;
import api.client.internal.ResultTransform;
import api.client.internal.TransformedPendingResult;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.api.internal.BasePendingResult;

import java.util.concurrent.TimeUnit;

@KeepForSdk
public final class PendingResultProxy<R extends ApiResult> extends PendingApiResult<R>
{
    public final BasePendingResult<R> result;
    
    public PendingResultProxy(final PendingResult<R> pendingResult) {
        // The cast throws ClassCastException when the given PendingResult is not a
        // BasePendingResult.
        this.result = (BasePendingResult<R>)pendingResult;
    }
    
    @Override
    public final R blockingConnect(final long n, final TimeUnit timeUnit) {
        return this.result.OooO0o0(n, timeUnit);
    }
    
    @Override
    public final R connectNow() {
        return this.result.OooO0Oo();
    }
    
    @Override
    public final void clearDefaultAccount() {
        this.result.OooO0o();
    }
    
    @Override
    public final boolean disconnect() {
        return this.result.OooO0oO();
    }
    
    @Override
    public final R getResult() {
        // Calling before isDone is true throws IllegalStateException rather than attempting the
        // read.
        if (!this.isDone()) {
            throw new IllegalStateException("Result is not available. Check that isDone() returns true before calling get().");
        }
        // The zero timeout relies on the isDone check above: the result is already complete, so no
        // waiting time is granted.
        return this.blockingConnect(0L, TimeUnit.MILLISECONDS);
    }
    
    @Override
    public final boolean isDone() {
        return this.result.OooOOO();
    }
    
    @Override
    public final Integer getPriority() {
        return this.result.OooOO0O();
    }
    
    @NonNull
    @Override
    public final <S extends ApiResult> TransformedPendingResult<S> then(@NonNull final ResultTransform<? super R, ? extends S> resultTransform) {
        // Returns whatever transformed result the wrapped result builds; the proxy does not wrap
        // it.
        return this.result.OooOO0(resultTransform);
    }
    
    @Override
    public final void setResultCallback(final ResultCallback<? super R> resultCallback) {
        this.result.OooO0oo(resultCallback);
    }
    
    @Override
    public final void setResultCallbackTimed(final ResultCallback<? super R> resultCallback, final long n, final TimeUnit timeUnit) {
        this.result.OooO(resultCallback, n, timeUnit);
    }
    
    @Override
    public final void setStatusCallback(final PendingResult.StatusCallback statusCallback) {
        this.result.OooO0OO(statusCallback);
    }
}
