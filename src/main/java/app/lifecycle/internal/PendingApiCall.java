/*
 * Models one API call as a pending result. ApiMethodImpl is built against a client key, and
 * execute runs the subclass's doExecute on the resolved client. Any RemoteException, or a failure
 * reported through onFailure, becomes a failed result. ResultCallbacks is the two-method contract,
 * setting a result or failing with a Status, that ApiMethodImpl fulfils.
 */
package app.lifecycle.internal;

import android.os.DeadObjectException;
import android.os.RemoteException;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

import api.client.internal.Api;
import api.client.internal.ApiClient2;
import api.client.internal.ApiResult;
import app.common.rpc.Preconditions;
import app.common.rpc.TypedServiceClient;

@KeepForSdk
public class PendingApiCall {
    @KeepForSdk
    public abstract static class ApiMethodImpl<R extends ApiResult, A extends Api.AnyClient> extends BasePendingResult<R> implements ResultCallbacks<R> {
        @KeepForSdk
        public final Api.ClientKeyBase<A> client;
        @KeepForSdk
        public final Api<?> api;

        @Deprecated
        @KeepForSdk
        public ApiMethodImpl(@NonNull Api.ClientKeyBase<A> client, @NonNull ApiClient2 apiClient) {
            super(Preconditions.checkNotNull(apiClient, "GoogleApiClient must not be null"));
            this.client = Preconditions.checkNotNull(client);
            this.api = null;
        }

        @KeepForSdk
        public abstract void doExecute(@NonNull A client) throws RemoteException;

        @KeepForSdk
        private void handleRemoteException(@NonNull RemoteException remoteException) {
            // Fails the call with status code 8 and the exception's message, going through the
            // same path as any other failure.
            onFailure(new Status(8, remoteException.getLocalizedMessage(), null));
        }

        @KeepForSdk
        @Override
        public final void onFailure(@NonNull Status status) {
            Preconditions.checkArgument(!status.isSuccess(), "Failed result must not be success");
            // createFailedResult comes from BasePendingResult and must build an R that carries the
            // given failed status.
            R failedResult = createFailedResult(status);
            setResult(failedResult);
            onResultReady(failedResult);
        }

        /**
         * Empty hook for subclasses. In the shown code it is called only from onFailure, after the
         * failed result has been set.
         */
        @KeepForSdk
        public void onResultReady(@NonNull R result) {}

        @VisibleForTesting
        @KeepForSdk
        public ApiMethodImpl(@NonNull BasePendingResult.OooO00o<R> handler) {
            super(handler);
            this.client = null;
            this.api = null;
        }

        @KeepForSdk
        public final Api.ClientKeyBase<A> getClient() {
            return this.client;
        }

        @KeepForSdk
        public final Api<?> getApi() {
            return this.api;
        }

        @KeepForSdk
        public final void execute(@NonNull A client) throws DeadObjectException {
            Api.AnyClient anyClient;
            // A TypedServiceClient is unwrapped to its binder client, so doExecute receives that
            // inner client through an unchecked cast to A.
            if (client instanceof TypedServiceClient) {
                anyClient = ((TypedServiceClient) client).getBinderClient();
            } else {
                anyClient = client;
            }
            try {
                doExecute((A) anyClient);
            } catch (DeadObjectException e) {
                handleRemoteException(e);
                throw e;
            } catch (RemoteException e) {
                handleRemoteException(e);
            }
        }

        @KeepForSdk
        public ApiMethodImpl(@NonNull Api<?> api, @NonNull ApiClient2 apiClient) {
            super(Preconditions.checkNotNull(apiClient, "GoogleApiClient must not be null"));
            Preconditions.checkNotNull(api, "Api must not be null");
            // The key comes from the Api and is cast, unchecked, to this call's client type.
            this.client = (Api.ClientKeyBase<A>) api.getClientKey();
            this.api = api;
        }
    }
    @KeepForSdk
    public interface ResultCallbacks<R> {
        @KeepForSdk
        void setResult(R result);

        @KeepForSdk
        void onFailure(Status status);
    }
}
