/*
 * Runs one remote call against a connected client and feeds its outcome into a
 * TaskCompletionSource. doExecute invokes the FeatureCall with the client state's client and the
 * completer. A DeadObjectException is rethrown, and any other RemoteException becomes a Status
 * that statusConverter turns into the task's exception. A RuntimeException fails the task
 * directly. Required features and the shouldExecute answer both come from the wrapped FeatureCall.
 */
package app.lifecycle.internal;

import app.signin.internal.PendingResultRegistry;

import app.signin.internal.RemoteCallHandler;

import android.os.DeadObjectException;
import android.os.RemoteException;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Status;

import app.tasks.TaskCompletionSource;

public final class TaskApiCall2<ResultT> extends FeatureAwareTask {
    public final TaskCompletionSource<ResultT> completer;
    public final FeatureCall<api.client.internal.Api.AnyClient, ResultT> remoteCall;
    public final StatusExceptionConverter2 statusConverter;

    public TaskApiCall2(int i, FeatureCall<api.client.internal.Api.AnyClient, ResultT> onExecute, TaskCompletionSource<ResultT> completer2, StatusExceptionConverter2 statusExceptionConverter2) {
        super(i);
        this.completer = completer2;
        this.remoteCall = onExecute;
        this.statusConverter = statusExceptionConverter2;
    }

    @Override
    public final void setFailure(@NonNull Status status) {
        this.completer.trySetException(this.statusConverter.createException(status));
    }

    @Override
    public final void doExecute(ApiConnectionManager.ClientState clientState) throws DeadObjectException {
        try {
            this.remoteCall.execute(clientState.getClient(), this.completer);
        } catch (DeadObjectException e) {
            throw e;
        } catch (RemoteException e2) {
            setFailure(RemoteCallHandler.statusFromRemoteError(e2));
        } catch (RuntimeException e3) {
            setException(e3);
        }
    }

    @Override
    public final void setPending(@NonNull PendingResultRegistry pendingResultRegistry, boolean z) {
        // It is the completer, not this call, that is registered with the registry, together with
        // the flag z.
        pendingResultRegistry.addPendingCall(this.completer, z);
    }

    @Override
    public final void setException(@NonNull RuntimeException runtimeException) {
        this.completer.trySetException(runtimeException);
    }

    @Override
    @Nullable
    public final Feature[] getRequiredFeatures(ApiConnectionManager.ClientState clientState) {
        return this.remoteCall.getFeatures();
    }

    @Override
    public final boolean shouldExecute(ApiConnectionManager.ClientState clientState) {
        return this.remoteCall.isAutoResolve();
    }
}
