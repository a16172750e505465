/*
 * Abstract handle for the result R of a pending call. Subclasses provide blocking waits,
 * disconnect, account clearing and result callbacks, while status callbacks, chaining with then
 * and priority are rejected by this base class.
 */
package api.client.internal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.api.Status;

import java.util.concurrent.TimeUnit;

/**
 * @param <R> the type of the result
 */
@KeepForSdk
public abstract class PendingResult<R extends ApiResult> {

    /**
     * Callback that receives only the Status of a finished call, not the full result.
     */
    @KeepForSdk
    public interface StatusCallback {

        /**
         * @param status the status of the completed call
         */
        @KeepForSdk
        void onResult(Status status);

    }

    @NonNull
    public abstract R blockingConnect(long time, @NonNull TimeUnit unit);

    @NonNull
    public abstract R connectNow();

    public abstract boolean disconnect();

    public abstract void clearDefaultAccount();

    public abstract void setResultCallback(@NonNull ResultCallback<? super R> callback);

    public abstract void  setResultCallbackTimed(
            @NonNull ResultCallback<? super R> callback, long time, @NonNull TimeUnit units);

    /**
     * The base implementation throws UnsupportedOperationException, as do then and getPriority; a
     * subclass must override them before they can be used.
     */
    @KeepForSdk
    public void setStatusCallback(@NonNull StatusCallback callback) {
        throw new UnsupportedOperationException();
    }

    @NonNull
    public <S extends ApiResult> TransformedPendingResult<S> then(@NonNull ResultTransform<? super R, ? extends S> function) {
        throw new UnsupportedOperationException();
    }

    @Nullable
    public Integer getPriority() {
        throw new UnsupportedOperationException();
    }

}
