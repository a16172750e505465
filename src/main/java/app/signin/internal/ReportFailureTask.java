/*
 * Connection task that, when run, stops the owner of the given connect-clients task, reporting the
 * stored connection result as the failure. The state goes to the superclass, and runTask expects
 * the lock named mLock to be held.
 */
package app.signin.internal;

import app.lifecycle.internal.ConnectClientsTask;
import app.lifecycle.internal.ConnectionClient;
import app.lifecycle.internal.ConnectionTask2;
import app.lifecycle.internal.GoogleApiClientConnecting;

import com.google.android.gms.common.ConnectionResult;

import javax.annotation.concurrent.GuardedBy;

public final class ReportFailureTask extends ConnectionTask2 {
    public final ConnectClientsTask handler;
    public final ConnectionResult result;

    public ReportFailureTask(ConnectClientsTask handler, ConnectionClient state, ConnectionResult connectionResult) {
        super(state);
        this.handler = handler;
        this.result = connectionResult;
    }

    @Override
    @GuardedBy("mLock")
    public final void runTask() {
        // The failure is reported against handler.owner, not against the state passed to the
        // constructor.
        GoogleApiClientConnecting.stopWithFailureOf(handler.owner, result);
    }
}
