/*
 * Holds a client connection's current state object and routes every lifecycle event, API call and
 * wait through it. Callbacks such as onConnected, onConnectionResult and onConnectionSuspended
 * take the shared lock and forward to the state. The transition methods swap in a new state under
 * the same lock, run its onConnecting hook and signal the condition. blockingConnect and
 * awaitConnection start a connect and then wait on that condition until the state stops being the
 * connecting one, and isConnected and isConnecting are judged only by the state's class. Tasks and
 * runtime exceptions go to the CallbackHandler on the given looper.
 */
package app.lifecycle.internal;

import app.signin.internal.DisconnectedState;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.ConnectionResult;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;

import javax.annotation.concurrent.GuardedBy;

import app.availability.ApiAvailability;
import api.client.internal.Api;
import api.client.internal.ApiResult;
import app.common.rpc.ClientSettings;
import app.signin.SignInClient;
import app.signin.SignInOptions;

public final class ConnectionController implements ConnectionControl, ConnectionFailureListener2
{
    /**
     * Shared lock passed in by the caller; every state swap and callback forward holds it, and the
     * condition below is made from it.
     */
    public final Lock lock;
    /**
     * Signalled by each transition so threads blocked in blockingConnect or awaitConnection
     * re-check the state.
     */
    public final Condition condition;
    public final Context appContext;
    public final ApiAvailability settings;
    public final ClientSettings apiHelper;
    /**
     * Clients by key; getConnectionResult and dump look clients up here.
     */
    public final Map<Api.ClientKeyBase<?>, Api.GmsClient> clients;
    /**
     * Its keys are the APIs that dump walks; it is also handed to each new connecting state.
     */
    public final Map<Api<?>, Boolean> availability;
    public final Api.ClientBuilder<? extends SignInClient, SignInOptions> clientBuilders;
    public final ClientCallbacks reporter;
    public final CallbackHandler handler;
    public final ConnectionCallbacks callbacks;
    /**
     * Current state; volatile because isConnected, isConnecting and getState read it without
     * taking the lock.
     */
    public volatile ConnectionClient state;
    /**
     * Set by transitionToDisconnected and returned by the waiting methods when connecting ends
     * without a connection.
     */
    public ConnectionResult lastFailure;
    public int generation;
    /**
     * Per-client connection results read by getConnectionResult; cleared when disconnect reports
     * that it disconnected.
     */
    public final Map<Api.ClientKeyBase<?>, ConnectionResult> failures = new HashMap<>();

    public ConnectionController(final Context context, final ClientCallbacks reporter, final Lock objectGuard, final Looper looper, final ApiAvailability settings, final Map<Api.ClientKeyBase<?>, Api.GmsClient> clients, final ClientSettings apiHelper, final Map<Api<?>, Boolean> availability, final Api.ClientBuilder<? extends SignInClient, SignInOptions> clientBuilders, final ArrayList<ConnectionCallbacksImpl2> callbacks, final ConnectionCallbacks callbacks2) {
        this.lastFailure = null;
        this.appContext = context;
        this.lock = objectGuard;
        this.settings = settings;
        this.clients = clients;
        this.apiHelper = apiHelper;
        this.availability = availability;
        this.clientBuilders = clientBuilders;
        this.reporter = reporter;
        this.callbacks = callbacks2;
        // Each callback gets this controller as its delegate, and the controller starts in the
        // disconnected state.
        final Iterator<ConnectionCallbacksImpl2> iterator = callbacks.iterator();
        while (iterator.hasNext()) {
            iterator.next().setDelegate(this);
        }
        this.handler = new CallbackHandler(this, looper);
        this.condition = objectGuard.newCondition();
        this.state = new DisconnectedState(this);
    }

    public static Lock getLock(final ConnectionController controller) {
        return controller.lock;
    }

    public static ConnectionClient getState(final ConnectionController controller) {
        return controller.state;
    }

    @GuardedBy("mLock")
    @Override
    public final ConnectionResult blockingConnect(final long n, final TimeUnit timeUnit) {
        this.connect();
        // The budget is kept in nanoseconds; for 2 seconds it starts at 2,000,000,000, and
        // awaitNanos returns what is left after each wake-up.
        long nanos = timeUnit.toNanos(n);
        while (this.isConnecting()) {
            try {
                // Out of time while still connecting: disconnect and report code 14.
                if (nanos <= 0L) {
                    this.disconnect();
                    return new ConnectionResult(14, null);
                }
                // Awaiting the condition releases the lock, so the caller must hold it, as the
                // annotation marks.
                nanos = this.condition.awaitNanos(nanos);
            }
            catch (InterruptedException ex) {
                // Restores the interrupt flag for callers further up, then reports code 15.
                Thread.currentThread().interrupt();
                return new ConnectionResult(15, null);
            }
        }
        // Connecting has ended: success, else the recorded failure, else a result with code 13.
        if (this.isConnected()) {
            return ConnectionResult.RESULT_SUCCESS;
        }
        if (this.lastFailure != null) {
            return this.lastFailure;
        }
        return new ConnectionResult(13, null);
    }

    @Override
    public final void onConnected(@Nullable final Bundle bundle) {
        this.lock.lock();
        try {
            this.state.onConnected(bundle);
        }
        finally {
            this.lock.unlock();
        }
    }

    @Nullable
    @GuardedBy("mLock")
    @Override
    public final ConnectionResult getConnectionResult(@NonNull final Api<?> api) {
        // Returns null for an API whose client key is not registered, or for an unconnected client
        // with no recorded result.
        final Api.ClientKeyBase<?> clientKey = api.getClientKey();
        if (!this.clients.containsKey(clientKey)) {
            return null;
        }
        if (this.clients.get(clientKey).isConnected()) {
            return ConnectionResult.RESULT_SUCCESS;
        }
        if (this.failures.containsKey(clientKey)) {
            return this.failures.get(clientKey);
        }
        return null;
    }

    @Override
    public final void onSignOut() {
    }

    @GuardedBy("mLock")
    @Override
    public final <A extends Api.AnyClient, T extends PendingApiCall.ApiMethodImpl<? extends ApiResult, A>> T execute(@NonNull final T t) {
        // Validates the call, then hands it to the current state's submit2; submit below uses
        // execute2 instead.
        t.validate();
        return this.state.submit2(t);
    }

    @Override
    public final boolean checkCompatible(final CompletionCallback completionCallback) {
        // Returns false for every callback.
        return false;
    }

    @Override
    public final void onConnectionResult(@NonNull final ConnectionResult connectionResult, @NonNull final Api<?> api, final boolean b) {
        this.lock.lock();
        try {
            // Forwarded under the lock so a transition cannot swap the state mid-report.
            this.state.reportConnectionResult(connectionResult, api, b);
        }
        finally {
            this.lock.unlock();
        }
    }

    @GuardedBy("mLock")
    @Override
    public final <A extends Api.AnyClient, R extends ApiResult, T extends PendingApiCall.ApiMethodImpl<R, A>> T submit(@NonNull T completionAdapter) {
        completionAdapter.validate();
        return this.state.execute2(completionAdapter);
    }

    @GuardedBy("mLock")
    @Override
    public final void releaseIfConnected() {
        // isConnected is true only when the state is a ConnectionCallbacksImpl, which is the type
        // the cast expects.
        if (this.isConnected()) {
            ((ConnectionCallbacksImpl)this.state).completeDisconnect();
        }
    }

    @GuardedBy("mLock")
    @Override
    public final ConnectionResult awaitConnection() {
        // Same outcome rules as blockingConnect, but the wait has no time limit.
        this.connect();
        while (this.isConnecting()) {
            try {
                this.condition.await();
            }
            catch (InterruptedException ex) {
                Thread.currentThread().interrupt();
                return new ConnectionResult(15, null);
            }
        }
        if (this.isConnected()) {
            return ConnectionResult.RESULT_SUCCESS;
        }
        if (this.lastFailure != null) {
            return this.lastFailure;
        }
        return new ConnectionResult(13, null);
    }

    public final void sendTaskMessage(final ConnectionTask2 connectionTask2) {
        // Message what 1 carries the task to the handler's looper thread.
        final Message m = this.handler.obtainMessage(1, connectionTask2);
        this.handler.sendMessage(m);
    }

    public final void transitionToConnecting() {
        this.lock.lock();
        try {
            // The connecting state gets the settings, availability, builder, lock and context it
            // needs to run the connect; like every transition it then runs its entry step and
            // wakes waiters.
            this.state = new GoogleApiClientConnecting(this, this.apiHelper, this.availability, this.settings, this.clientBuilders, this.lock, this.appContext);
            this.state.onConnecting();
            this.condition.signalAll();
        }
        finally {
            this.lock.unlock();
        }
    }

    public final void sendRuntimeException(final RuntimeException obj) {
        // Message what 2 carries the exception to the handler's thread.
        final Message m = this.handler.obtainMessage(2, obj);
        this.handler.sendMessage(m);
    }

    public final void transitionToConnected() {
        this.lock.lock();
        try {
            // Runs before the connected state is installed and before waiters are woken.
            this.reporter.prepareForConnected();
            this.state = new ConnectionCallbacksImpl(this);
            this.state.onConnecting();
            this.condition.signalAll();
        }
        finally {
            this.lock.unlock();
        }
    }

    public final void transitionToDisconnected(final ConnectionResult lastFailure) {
        this.lock.lock();
        try {
            // Recorded before the state swap so a waiter woken by signalAll finds the failure.
            this.lastFailure = lastFailure;
            this.state = new DisconnectedState(this);
            this.state.onConnecting();
            this.condition.signalAll();
        }
        finally {
            this.lock.unlock();
        }
    }

    @GuardedBy("mLock")
    @Override
    public final void connect() {
        this.state.connect();
    }

    @GuardedBy("mLock")
    @Override
    public final void disconnect() {
        // Recorded failures are kept unless the state reports that it disconnected.
        if (this.state.disconnect()) {
            this.failures.clear();
        }
    }

    @Override
    public final void dump(final String prefix, final FileDescriptor fileDescriptor, final PrintWriter printWriter, final String[] array) {
        // String.valueOf turns a null prefix into "null"; child clients get the prefix plus two
        // spaces, so a prefix of two spaces becomes four.
        final String value = String.valueOf(prefix);
        final String concat = "  ";
        String concat2;
        if (value.length() != 0) {
            concat2 = value.concat(concat);
        }
        else {
            concat2 = new String("  ");
        }
        printWriter.append(prefix).append("mState=").println(this.state);
        // Each API in availability is listed by name, then its client dumps itself with the deeper
        // indent.
        final Iterator<Api<?>> iterator = this.availability.keySet().iterator();
        while (iterator.hasNext()) {
            final Api<?> api = iterator.next();
            printWriter.append(prefix).append(api.getName()).println(":");
            this.clients.get(api.getClientKey()).dump(concat2, fileDescriptor, printWriter, array);
        }
    }

    @Override
    public final boolean isConnected() {
        // Any state of another class, such as DisconnectedState, counts as neither connected nor
        // connecting.
        return this.state instanceof ConnectionCallbacksImpl;
    }

    @Override
    public final boolean isConnecting() {
        return this.state instanceof GoogleApiClientConnecting;
    }

    @Override
    public final void onConnectionSuspended(final int n) {
        this.lock.lock();
        try {
            // Forwarded under the lock like the other callbacks.
            this.state.onConnectionSuspended(n);
        }
        finally {
            this.lock.unlock();
        }
    }
    
}
