package app.signin.internal;

import com.google.android.gms.common.ConnectionResult;

import javax.annotation.concurrent.GuardedBy;

public final class ReportFailureTask extends ConnectionTask2 {
    public final ConnectResultHandler handler;
    public final ConnectionResult result;

    public ReportFailureTask(ConnectResultHandler handler, ConnectionClient state, ConnectionResult connectionResult) {
        this.handler = handler;
        this.result = connectionResult;
        super(state);
    }

    @Override
    @GuardedBy("mLock")
    public final void executeSignIn() {
        // Records the failure on the handler's owning client; @GuardedBy means the caller must
        // hold mLock.
        GoogleApiClientConnecting.recordFailureResult(handler.owner, result);
    }
}
