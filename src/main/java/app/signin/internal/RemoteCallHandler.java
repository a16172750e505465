package app.signin.internal;

import app.lifecycle.internal.ApiConnectionManager;

import android.os.DeadObjectException;
import android.os.RemoteException;
import android.os.TransactionTooLargeException;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.Status;

import lib.play.services.core.common.util.VersionUtils;

/**
 * A handler for API calls that run on an {@link ApiConnectionManager.ClientState}.
 */
public abstract class RemoteCallHandler {

    public final int callType;

    public RemoteCallHandler(int callType) {
        this.callType = callType;
    }

    /**
     * Builds a failure status from a {@link RemoteException}.
     */
    public static Status statusFromRemoteException(RemoteException remoteException) {
        StringBuilder stringBuilder = new StringBuilder();
        // The prefix is added only when the platform check passes and the exception really is a
        // TransactionTooLargeException.
        if (VersionUtils.supportsTransactionTooLarge() && (remoteException instanceof TransactionTooLargeException)) {
            stringBuilder.append("TransactionTooLargeException: ");
        }
        // getLocalizedMessage may be null, which StringBuilder appends as the text "null".
        stringBuilder.append(remoteException.getLocalizedMessage());
        // Every remote failure maps to the same status code; only the message differs.
        return new Status(8, stringBuilder.toString());
    }

    /**
     * Gives the same result as statusFromRemoteException.
     */
    public static Status statusFromRemoteError(RemoteException remoteException) {
        return statusFromRemoteException(remoteException);
    }

    /**
     * Set the state as pending.
     */
    public abstract void setPending(@NonNull PendingResultRegistry registry, boolean shouldCancel);

    /**
     * Set the state as failed
     */
    public abstract void setFailure(@NonNull Status status);

    /**
     * Set the state as a runtime exception has occured.
     */
    public abstract void setException(@NonNull RuntimeException runtimeException);

    /**
     * DeadObjectException signals that the remote binder process has died.
     */
    public abstract void doExecute(ApiConnectionManager.ClientState<?> client) throws DeadObjectException;
}
