/*
 * Connects a set of API clients as one and dispatches their calls. enqueue holds calls in
 * pendingCalls until the ConnectionController reports connected, then prepareForConnected runs
 * them in order, while execute demands a live connection. onConnected, onConnectionFailed and
 * onConnectionLost forward to ConnectionEvents and its registered callbacks and listeners. A lost
 * service connection starts a resume phase driven by ClientHandler messages and a Play services
 * update receiver, and stopResuming ends it. Public operations take the shared lock, and
 * disconnect cancels both queued calls and pending results.
 */
package app.lifecycle.internal;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import api.client.internal.Api;
import api.client.internal.ApiClient2;
import api.client.internal.ApiResult;
import api.client.internal.PendingResult;
import api.client.internal.TransformedResult;
import app.availability.ApiAvailability;
import app.common.rpc.ClientSettings;
import app.common.rpc.ConnectionEvents;
import app.common.rpc.Preconditions;
import app.common.api.service.CommonApi;
import app.signin.internal.ClearAccountFailureListener;
import app.signin.internal.ClearAccountResultCallback;
import app.signin.internal.ClientHandler;
import app.signin.internal.ReconnectCallbacks;
import app.signin.internal.WeakClientCallback;
import app.signin.SignInClient;
import app.signin.SignInOptions;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.zabq;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.Lock;

/**
 * The client that ApiClient2.Builder.build returns. It owns the API clients, keeps calls made
 * before it connects in pendingCalls, and leaves the connection itself to a ConnectionController,
 * whose outcome it passes on to the registered callbacks and listeners.
 */
public final class ClientCallbacks extends ApiClient2 implements app.lifecycle.internal.ConnectionCallbacks, ConnectionEvents.Client {
    public final Context context;
    /**
     * Shared with the ConnectionController; it guards pendingCalls and the connect and disconnect
     * steps.
     */
    public final Lock lock;
    public final Looper looper;
    public final ConnectionEvents events;
    public final ConnectionController controller;
    /**
     * The API clients by key; isApiConnected and clearDefaultAccount look single clients up here.
     */
    public final Map<Api.ClientKeyBase<?>, Api.GmsClient> clients;
    public final PendingResultRegistry2 dispatcher;
    /**
     * FIFO of calls made before connecting, drained by prepareForConnected or cancelled by
     * disconnect.
     */
    public final Queue<PendingApiCall.ApiMethodImpl<?, ?>> pendingCalls = new LinkedList<>();
    /**
     * A synchronized set because addTransformedResult and removeTransformedResult run without the
     * lock.
     */
    public final Set<TransformedPendingResult> pendingResults = Collections.synchronizedSet(new HashSet<>());
    public final int autoManageId;
    public final int sessionCode;
    public Set<Scope> requestedScopes = new HashSet<>();
    public Set<Scope> scopes = new HashSet<>();
    public final ApiAvailability availability;
    /** Posts the retry (1) and resume (2) messages while the connection is resuming. */
    public final ClientHandler handler;
    /** Set when the service connection was lost; the client then reconnects on its own. */
    public boolean resuming = false;
    /**
     * Registered on the first service loss and held until stopResuming calls its OooO00o and drops
     * it, so at most one is registered at a time.
     */
    public zabq updateReceiver;

    public ClientCallbacks(Context context, Lock lock, Looper looper, ClientSettings clientSettings, ApiAvailability availability,
                           Api.ClientBuilder<? extends SignInClient, SignInOptions> signInBuilder, Map<Api<?>, Boolean> optionalApis,
                           List<ConnectionCallbacks> connectionCallbacks, List<ConnectionFailedListener> failedListeners,
                           Map<Api.ClientKeyBase<?>, Api.GmsClient> clients, int autoManageId, int sessionCode,
                           ArrayList<ConnectionCallbacksImpl2> callbacksImpls, boolean unused) {
        this.context = context;
        this.lock = lock;
        this.looper = looper;
        this.clients = clients;
        this.autoManageId = autoManageId;
        this.sessionCode = sessionCode;
        this.availability = availability;
        // Bound to the client's looper, so the retry and resume messages are handled on that
        // thread.
        this.handler = new ClientHandler(this, looper);
        this.dispatcher = new PendingResultRegistry2(clients);
        this.controller = new ConnectionController(context, this, lock, looper, availability, clients, clientSettings,
                optionalApis, signInBuilder, callbacksImpls, this);
        // Registering asks whether the client is connected, so the controller must exist first.
        this.events = new ConnectionEvents(looper, this);
        for (ConnectionCallbacks callbacks : connectionCallbacks) {
            // Registered in list order.
            this.events.registerConnectionCallbacks2(callbacks);
        }
        for (ConnectionFailedListener listener : failedListeners) {
            this.events.registerConnectionFailedListener2(listener);
        }
    }

    /**
     * 1 when a client needs sign-in, 2 when one also provides it and providers count, 3 when no
     * client needs sign-in.
     */
    public static int computeSessionCode(Iterable<Api.GmsClient> clients, boolean countProviders) {
        // Every client is checked, so any single client that needs sign-in sets requires. Clients
        // [needs sign-in, provides sign-in] give 2 with countProviders true and 1 with it false,
        // and clients that only provide give 3.
        boolean requires = false;
        boolean provides = false;
        for (Api.GmsClient client : clients) {
            requires |= client.requiresSignIn();
            provides |= client.providesSignIn();
        }
        if (requires) {
            return provides && countProviders ? 2 : 1;
        }
        return 3;
    }

    @Override
    public final <A extends Api.AnyClient, R extends ApiResult, T extends PendingApiCall.ApiMethodImpl<R, A>> T enqueue(@NonNull T call) {
        this.lock.lock();
        try {
            // Until connected, calls wait in the queue; the controller runs them once it is.
            if (!isConnected()) {
                // The same call object is returned, so the caller can wait on it while it sits in
                // the queue.
                this.pendingCalls.add(call);
                return call;
            }
            // Once connected, calls bypass the queue and go straight to the controller.
            return this.controller.submit(call);
        } finally {
            this.lock.unlock();
        }
    }

    @Override
    public final <A extends Api.AnyClient, T extends PendingApiCall.ApiMethodImpl<? extends ApiResult, A>> T execute(@NonNull T call) {
        this.lock.lock();
        try {
            // Unlike enqueue, execute never queues, so calling it before connecting fails this
            // check.
            Preconditions.checkState(isConnected(), "GoogleApiClient is not connected yet.");
            return this.controller.execute(call);
        } finally {
            this.lock.unlock();
        }
    }

    @Override
    public final Context getContext() {
        return this.context;
    }

    @Override
    public final Looper getLooper() {
        return this.looper;
    }

    @Override
    public final void addTransformedResult(TransformedResult result) {
        // Only TransformedPendingResult instances fit here; any other TransformedResult throws
        // ClassCastException.
        this.pendingResults.add((TransformedPendingResult) result);
    }

    @Override
    public final void removeTransformedResult(TransformedResult result) {
        this.pendingResults.remove(result);
    }

    /** Whether transformed results still wait on this client, so a disconnect must wait too. */
    public final boolean isWaiting() {
        return !this.pendingResults.isEmpty();
    }

    /** Runs the calls queued while connecting, in order, before the client reports connected. */
    public final void prepareForConnected() {
        // Uses execute rather than submit and empties the queue in FIFO order.
        while (!this.pendingCalls.isEmpty()) {
            this.controller.execute(this.pendingCalls.remove());
        }
    }

    public final void dumpState() {
        // Only tells ConnectionEvents to stop connecting; the controller is left as it is.
        this.events.stopConnecting();
    }

    @Override
    public final void connect() {
        this.lock.lock();
        try {
            this.events.startConnecting();
            this.controller.connect();
        } finally {
            this.lock.unlock();
        }
    }

    /** Ends a resume in progress; false when none was. */
    public final boolean stopResuming() {
        if (!this.resuming) {
            return false;
        }
        this.resuming = false;
        // Removing both messages keeps a pending retry or resume from reconnecting after the
        // resume ended.
        this.handler.removeMessages(2);
        this.handler.removeMessages(1);
        if (this.updateReceiver != null) {
            // Released so that a later Play services update no longer reaches this client.
            this.updateReceiver.OooO00o();
            this.updateReceiver = null;
        }
        return true;
    }

    /** Handler message 1: the resume took too long; stop resuming and connect again. */
    public static void retryConnecting(ClientCallbacks client) {
        client.lock.lock();
        try {
            // Connects only if a resume was still running when the message arrived.
            if (client.stopResuming()) {
                client.connect();
            }
        } finally {
            client.lock.unlock();
        }
    }

    /** Handler message 2, or Play services updated: connect again while resuming. */
    public static void resumeConnecting(ClientCallbacks client) {
        client.lock.lock();
        try {
            // Unlike retryConnecting, resuming stays true here, so the two-minute message 1 stays
            // queued and can still end the resume.
            if (client.resuming) {
                client.connect();
            }
        } finally {
            client.lock.unlock();
        }
    }

    /** The context whose stored sign-in account a cleared account removes. */
    public static Context getTypedApiCall(ClientCallbacks client) {
        return client.context;
    }

    /**
     * Asks the common service through apiClient to clear the default account; the answer clears the
     * stored account, reconnects this client and completes result.
     */
    public static void clearAccountAndReconnect(ClientCallbacks client, ApiClient2 apiClient, StatusPendingResult result, boolean disconnectAfter) {
        // The request goes through apiClient, which is either this client or the helper built by
        // clearDefaultAccount.
        CommonApi.IMPL.requestStatus(apiClient).setResultCallback(new ClearAccountResultCallback(client, result, disconnectAfter, apiClient));
    }

    @Override
    public final ConnectionResult connectNow() {
        // connectNow waits for the controller, so it is refused on the main thread.
        Preconditions.checkState(Looper.myLooper() != Looper.getMainLooper(), "blockingConnect must not be called on the UI thread");
        this.lock.lock();
        try {
            this.events.startConnecting();
            // The lock stays held for the whole wait.
            return this.controller.awaitConnection();
        } finally {
            this.lock.unlock();
        }
    }

    @Override
    public final ConnectionResult blockingConnect(long timeout, @NonNull TimeUnit units) {
        Preconditions.checkState(Looper.myLooper() != Looper.getMainLooper(), "blockingConnect must not be called on the UI thread");
        this.lock.lock();
        try {
            this.events.startConnecting();
            // Same as connectNow, but the wait is bounded by timeout in units.
            return this.controller.blockingConnect(timeout, units);
        } finally {
            this.lock.unlock();
        }
    }

    @Override
    public final void disconnect() {
        this.lock.lock();
        try {
            // Resuming stops first, so no queued handler message reconnects after the disconnect.
            stopResuming();
            // Results still held by the dispatcher are cancelled before the controller
            // disconnects.
            this.dispatcher.cancelAll();
            this.controller.disconnect();
            this.events.stopConnecting();
            // Calls still queued can no longer run: they are cancelled.
            for (PendingApiCall.ApiMethodImpl<?, ?> call : this.pendingCalls) {
                call.OooOOoo(null);
                call.OooO0o();
            }
            // The queue is empty afterwards, so a later connect starts with no old calls.
            this.pendingCalls.clear();
        } finally {
            this.lock.unlock();
        }
    }

    public final void reconnect() {
        // A full disconnect comes first, so queued calls are cancelled rather than carried into
        // the new connection.
        disconnect();
        connect();
    }

    @Override
    public final void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        writer.append(prefix).append("mContext=").println(this.context);
        writer.append(prefix).append("mWorkQueue.size()=").print(this.pendingCalls.size());
        // Reports the queued calls and the results the dispatcher still holds before the
        // controller adds its own state.
        writer.append(" mUnconsumedApiCalls.size()=").println(this.dispatcher.pendingResults.size());
        this.controller.dump(prefix, fd, writer, args);
    }

    @Override
    public final boolean isConnected() {
        return this.controller.isConnected();
    }

    @Override
    public final boolean isConnecting() {
        return this.controller.isConnecting();
    }

    @Override
    public final Bundle getConnectionHint() {
        // No connection hint is kept, so this is always null.
        return null;
    }

    @Override
    public final void registerConnectionCallbacks(@NonNull ConnectionCallbacks callbacks) {
        this.events.registerConnectionCallbacks2(callbacks);
    }

    @Override
    public final boolean hasConnectionCallbacks(@NonNull ConnectionCallbacks callbacks) {
        return this.events.isCallbackRegistered(callbacks);
    }

    @Override
    public final void unregisterConnectionCallbacks(@NonNull ConnectionCallbacks callbacks) {
        this.events.unregisterConnectionCallbacks2(callbacks);
    }

    @Override
    public final void registerConnectionFailedListener(@NonNull ConnectionFailedListener listener) {
        this.events.registerConnectionFailedListener2(listener);
    }

    @Override
    public final boolean hasConnectionFailedListener(@NonNull ConnectionFailedListener listener) {
        return this.events.isFailedListenerRegistered(listener);
    }

    @Override
    public final void unregisterConnectionFailedListener(@NonNull ConnectionFailedListener listener) {
        this.events.unregisterConnectionFailedListener2(listener);
    }

    @NonNull
    @Override
    public final ConnectionResult getConnectionResult(@NonNull Api<?> api) {
        this.lock.lock();
        try {
            // Also allowed while connecting, unlike execute.
            Preconditions.checkState(isConnected() || isConnecting(), "GoogleApiClient is not connected yet.");
            return this.controller.getConnectionResult(api);
        } finally {
            this.lock.unlock();
        }
    }

    @Override
    public final boolean isApiConnected(@NonNull Api<?> api) {
        // Reads the map without the lock; an API with no client here counts as not connected.
        Api.GmsClient client = this.clients.get(api.getClientKey());
        return client != null && client.isConnected();
    }

    /**
     * Only a connected client can clear its account. A client without the common API asks through
     * a helper client of its own, which it disconnects again once answered.
     */
    @Override
    public final PendingResult<Status> clearDefaultAccount() {
        Preconditions.checkState(isConnected(), "GoogleApiClient is not connected yet.");
        StatusPendingResult result = new StatusPendingResult(this);
        // When this client has the common API, it asks itself and is not disconnected afterwards.
        if (this.clients.containsKey(CommonApi.CLIENT_KEY)) {
            clearAccountAndReconnect(this, this, result, false);
            return result;
        }
        // The helper's callbacks are built before the helper exists, so they reach it through this
        // reference, which is set right after build.
        AtomicReference<ApiClient2> helper = new AtomicReference<>();
        ApiClient2 client = new ApiClient2.Builder(this.context).addApi2(CommonApi.API)
                .addConnectionCallbacks(new ReconnectCallbacks(this, helper, result))
                .addConnectionFailedListener(new ClearAccountFailureListener(this, result))
                .setHandler(this.handler).build();
        helper.set(client);
        // result is returned before the helper has connected; the callbacks passed to the builder
        // complete it later.
        client.connect();
        return result;
    }

    @Override
    public final void signOut() {
        // Sign-out is left entirely to the controller.
        this.controller.onSignOut();
    }

    @Override
    public final void stopAutoManage(@NonNull FragmentActivity activity) {
        // This client is never auto-managed, so the call always throws.
        throw new IllegalStateException("Called stopAutoManage but automatic lifecycle management is not enabled.");
    }

    @Override
    public final void onConnected(@Nullable Bundle bundle) {
        this.events.dispatchConnected(bundle);
    }

    @Override
    public final void onConnectionFailed(ConnectionResult result) {
        // A failure while resuming stays quiet: the handler retries.
        if (result.getErrorCode() != ConnectionResult.SERVICE_UPDATING) {
            // Any error other than SERVICE_UPDATING ends the resume so the error reaches
            // listeners: a SERVICE_UPDATING failure while resuming is dropped, while the same
            // error with no resume running is dispatched.
            stopResuming();
        }
        if (!this.resuming) {
            this.events.dispatchConnectionFailed(result);
        }
    }

    /**
     * A lost service (cause 1) starts resuming: connect again in 5 s, or when Play services is
     * updated, and give up after 2 min. Calls in flight fail with the connection-lost status.
     */
    @Override
    public final void onConnectionLost(int cause, boolean stopped) {
        // The !resuming check keeps a second loss during a resume from arming the timers again,
        // and a stopped loss never starts a resume.
        if (cause == ApiClient2.ConnectionCallbacks.CAUSE_SERVICE_DISCONNECTED && !stopped && !this.resuming) {
            this.resuming = true;
            // Registered once and kept across retries until stopResuming releases it.
            if (this.updateReceiver == null) {
                this.updateReceiver = this.availability.registerPackageUpdateCallback(this.context.getApplicationContext(), new WeakClientCallback(this));
            }
            // After 120000 ms retryConnecting gives up the resume and connects afresh; after 5000
            // ms resumeConnecting makes the first attempt.
            this.handler.sendMessageDelayed(this.handler.obtainMessage(1), 120000L);
            this.handler.sendMessageDelayed(this.handler.obtainMessage(2), 5000L);
        }
        // Runs for every cause, even when no resume starts.
        this.dispatcher.cancelAll();
        this.events.dispatchConnectionSuspended(cause);
        if (cause == ApiClient2.ConnectionCallbacks.CAUSE_NETWORK_LOST) {
            // A network loss reconnects at once rather than through the handler, after the
            // suspension has been reported.
            connect();
        }
    }
}
