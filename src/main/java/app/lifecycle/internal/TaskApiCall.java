/*
 * Base for calls whose outcome goes through a TaskCompletionSource rather than a pending result.
 * doExecute runs the subclass's doExecute2 and turns any failure into a task error. Remote errors
 * become an ApiException with a status from statusFromRemoteError, and runtime exceptions fail the
 * task directly.
 */
package app.lifecycle.internal;

import app.signin.internal.PendingResultRegistry;

import app.signin.internal.RemoteCallHandler;

import android.os.DeadObjectException;
import android.os.RemoteException;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

import app.tasks.TaskCompletionSource;

public abstract class TaskApiCall<T> extends FeatureAwareTask {

    public final TaskCompletionSource<T> completionSource;

    public TaskApiCall(int i, TaskCompletionSource<T> taskCompletionSource) {
        super(i);
        this.completionSource = taskCompletionSource;
    }

    public abstract void doExecute2(ApiConnectionManager.ClientState<?> clientRequest) throws RemoteException;

    @Override
    public void setFailure(@NonNull Status status) {
        // trySetException leaves a task that is already completed, for example by doExecute2, as
        // it is.
        this.completionSource.trySetException(new ApiException(status));
    }

    @Override
    public void setException(@NonNull RuntimeException runtimeException) {
        this.completionSource.trySetException(runtimeException);
    }

    @Override
    public void setPending(@NonNull PendingResultRegistry pendingResultRegistry, boolean z) {
    }

    @Override
    public final void doExecute(ApiConnectionManager.ClientState<?> clientRequest) throws DeadObjectException {
        try {
            doExecute2(clientRequest);
        } catch (DeadObjectException e) {
            setFailure(RemoteCallHandler.statusFromRemoteError(e));
            throw e;
        } catch (RemoteException e2) {
            setFailure(RemoteCallHandler.statusFromRemoteError(e2));
        } catch (RuntimeException e3) {
            setException(e3);
        }
    }
}
