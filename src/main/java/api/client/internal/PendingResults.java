/*
 * Static factories that build PendingResult objects completed at creation from a given Status or
 * result. Each factory checks its argument with Preconditions and creates a BasePendingResult
 * subclass bound either to the main Looper or to an ApiClient2. It completes that object by
 * calling OooO00o with the value, or OooO0o in the two cancel factories. The three nested
 * subclasses differ only in what their OooOO0o override does with a Status: return the stored
 * result, return it only for a matching status code, or throw.
 */
package api.client.internal;

import app.lifecycle.internal.PendingResultProxy;
import app.lifecycle.internal.StatusPendingResult;
import app.common.rpc.Preconditions;

import android.os.Looper;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

@KeepForSdk
public final class PendingResults {
    /**
     * No client is given, so the result is bound to the main Looper and completed with OooO0o
     * rather than with a supplied Status.
     */
    public static PendingResult<Status> createCanceled() {
        BasePendingResult<Status> result = new StatusPendingResult(Looper.getMainLooper());
        result.OooO0o();
        return result;
    }

    @KeepForSdk
    public static PendingResult<Status> createStatusResult(Status result) {
        Preconditions.checkNotNull(result, "Result must not be null");
        BasePendingResult<Status> basePendingResult = new StatusPendingResult(Looper.getMainLooper());
        basePendingResult.OooO00o(result);
        return basePendingResult;
    }

    @KeepForSdk
    public static PendingResult<Status> createStatusResult(Status result, ApiClient2 googleApiClient) {
        Preconditions.checkNotNull(result, "Result must not be null");
        // Same as the Looper overload, except that the StatusPendingResult is tied to the given
        // client.
        BasePendingResult<Status> basePendingResult = new StatusPendingResult(googleApiClient);
        basePendingResult.OooO00o(result);
        return basePendingResult;
    }

    @KeepForSdk
    public static <R extends ApiResult> PendingResult<R> createFailedResult(R r, ApiClient2 apiClient2) {
        Preconditions.checkNotNull(r, "Result must not be null");
        // Rejects any result whose Status passes o0ooOoO(), so this factory only ever wraps a
        // non-success result.
        Preconditions.checkArgument(!r.getStatus().o0ooOoO(), "Status code must not be SUCCESS");
        BasePendingResult clientPendingResult = new ClientPendingResult(apiClient2, r);
        clientPendingResult.OooO00o(r);
        return clientPendingResult;
    }

    @KeepForSdk
    public static <R extends ApiResult> PendingApiResult<R> wrapResult(R r) {
        Preconditions.checkNotNull(r, "Result must not be null");
        // FailingPendingResult cannot build a result from a Status, so the value passed to OooO00o
        // is the only one it holds; no client is given here, hence null.
        BasePendingResult failingPendingResult = new FailingPendingResult(null);
        failingPendingResult.OooO00o(r);
        // The completed result is exposed as a PendingApiResult through PendingResultProxy.
        return new PendingResultProxy(failingPendingResult);
    }

    @KeepForSdk
    public static <R extends ApiResult> PendingApiResult<R> wrapResult(R r, ApiClient2 apiClient2) {
        Preconditions.checkNotNull(r, "Result must not be null");
        BasePendingResult failingPendingResult = new FailingPendingResult(apiClient2);
        failingPendingResult.OooO00o(r);
        return new PendingResultProxy(failingPendingResult);
    }

    public static <R extends ApiResult> PendingResult<R> createCanceledResult(R r) {
        Preconditions.checkNotNull(r, "Result must not be null");
        // The code must equal 16, which the check's message names CommonStatusCodes.CANCELED;
        // ImmediatePendingResult compares against this stored code.
        Preconditions.checkArgument(r.getStatus().OoooOOo() == 16, "Status code must be CommonStatusCodes.CANCELED");
        BasePendingResult immediatePendingResult = new ImmediatePendingResult(r);
        // Completed with OooO0o instead of OooO00o(r).
        immediatePendingResult.OooO0o();
        return immediatePendingResult;
    }

    @KeepForSdk
    public PendingResults() {
    }

    /**
     * OooOO0o returns the stored result for any Status, whatever its code.
     */
    public static final class ClientPendingResult<R extends ApiResult> extends BasePendingResult<R> {
        public final R result;

        public ClientPendingResult(ApiClient2 googleApiClient, R result) {
            super(googleApiClient);
            this.result = result;
        }

        @Override
        public final R OooOO0o(Status status) {
            return this.result;
        }
    }

    public static final class ImmediatePendingResult<R extends ApiResult> extends BasePendingResult<R> {
        public final R result;

        public ImmediatePendingResult(R result) {
            super(Looper.getMainLooper());
            this.result = result;
        }

        @Override
        public final R OooOO0o(Status status) {
            // Codes are compared, not Status objects: with a stored code of 16, any Status with
            // code 16 returns the result, and any other code throws.
            if (status.OoooOOo() == this.result.getStatus().OoooOOo()) {
                return this.result;
            }
            throw new UnsupportedOperationException("Creating failed results is not supported");
        }
    }

    /**
     * OooOO0o always throws, so this class only ever yields a result handed to it directly.
     */
    public static final class FailingPendingResult<R extends ApiResult> extends BasePendingResult<R> {
        public FailingPendingResult(ApiClient2 googleApiClient) {
            super(googleApiClient);
        }

        @Override
        public final R OooOO0o(Status status) {
            throw new UnsupportedOperationException("Creating failed results is not supported");
        }
    }
}
