package app.lifecycle.internal;

import app.signin.internal.SignInConnectionListener;
import app.signin.internal.ConnectTask;
import app.signin.internal.ExecutorHolder;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.ResolveAccountResponse;
import com.google.android.gms.signin.internal.zaj;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.locks.Lock;

import javax.annotation.concurrent.GuardedBy;

import app.availability.ApiAvailability;
import api.client.internal.Api;
import api.client.internal.ApiResult;
import app.common.rpc.AccountAccessor;
import app.common.rpc.ClientSettings;
import app.signin.SignInClient;
import app.signin.SignInOptions;

/**
 * The connecting state of a {@link ConnectionController}: binds the clients, runs the sign-in
 * and then gets the remote services.
 */
public final class GoogleApiClientConnecting implements ConnectionClient {

    /**
     * The {@link Context} from the client.
     */
    public final Context context;

    /**
     * The owning {@link ConnectionController}.
     */
    public final ConnectionController client;

    /**
     * The lock from the owning {@link ConnectionController}.
     */
    public final Lock lock;

    /**
     * An Availability instance to use to check Google Play Services availability.
     */
    public final ApiAvailability availability;

    /**
     * Collects the connection hints of the clients; passed on when the connection completes.
     */
    public final Bundle signInBundle = new Bundle();

    /**
     * Keys of the APIs whose sign-in is optional. They fail with code 17 when the sign-in is
     * skipped.
     */
    public final Set<Api.ClientKeyBase> pendingClients = new HashSet<>();

    /**
     * A set of any Futures that we need to cancel when tearing down connections.
     */
    public ArrayList<Future<?>> pendingFutures = new ArrayList<>();

    /**
     * The client settings; may be null.
     */
    public final ClientSettings clientSettings;

    /**
     * The APIs to connect, mapped to whether their sign-in is optional.
     */
    public final Map<Api<?>, Boolean> optionalApis;

    /**
     * Builds the sign-in client.
     */
    public final Api.ClientBuilder<? extends SignInClient, SignInOptions> signInClientFactory;

    /**
     * The Google SignInClient instance.
     */
    public SignInClient signInClient;

    /**
     * Stays true unless an API that needs sign-in has it as not optional; then a failed
     * sign-in can not be skipped.
     */
    public boolean signInRequired;

    /**
     * Whether a sign-in client takes part in this connection.
     */
    public boolean hasSignInClient;

    /**
     * Whether the resolved account is handed to the sign-in client when the connection completes.
     */
    public boolean saveDefaultAccount;

    /**
     * Second flag of the resolved account, handed to the sign-in client with the account.
     */
    public boolean skipAccountPicker;

    /**
     * A flag to indicate whether an {@link zaj} has been received with a resolved {@link
     * ResolveAccountResponse}.
     */
    public boolean accountResolved;

    /**
     * The failure to report; the one with the lowest rank is kept.
     */
    public ConnectionResult bestResult;

    /**
     * The step of the connection flow that we are currently performing:
     * 0 means STEP_SERVICE_BINDINGS_AND_SIGN_IN, 1 means STEP_GETTING_REMOTE_SERVICE.
     */
    public int connectionStep = 0;

    /**
     * The number of callbacks still expected in the current step.
     */
    public int remainingConnections;

    /**
     * The rank of the clients for the emitted #bestResult.
     */
    public int bestResultRank;

    /**
     * The account accessor from the resolved sign-in.
     */
    public AccountAccessor resolvedAccount;

    /**
     * Initializes the mechanism for connecting an {@link ConnectionController} to remote services.
     */
    public GoogleApiClientConnecting(ConnectionController controller,
                                     ClientSettings settings,
                                     Map<Api<?>, Boolean> apis,
                                     ApiAvailability availability,
                                     Api.ClientBuilder<? extends SignInClient, SignInOptions> signInClientFactory,
                                     Lock lock,
                                     Context context
    ) {

        this.client = controller;
        this.clientSettings = settings;
        this.optionalApis = apis;
        this.availability = availability;
        this.signInClientFactory = signInClientFactory;
        this.lock = lock;
        this.context = context;
    }

    @Override
    public void connect() {
    }

    @Override
    @GuardedBy("mLock")
    public void onConnecting() {
        client.failures.clear(); // 清空之前可能存在的有问题的连接的信息
        hasSignInClient = false;
        bestResult = null;

        connectionStep = 0;

        // Starts true; any API that provides sign-in and is not optional clears it below, and
        // needsSignIn then returns false for every result.
        signInRequired = true;
        accountResolved = false;
        saveDefaultAccount = false;

        // 一个Api对应一个Client对应一个callback
        Map<Api.GmsClient, ConnectCallbackTask> callbacks =
                new HashMap<>();

        int allAvailCount = 0;
        for (Api<?> api : this.optionalApis.keySet()) {
            // Every API key in optionalApis must have a client in client.clients, or the
            // providesSignIn call below has nothing to call on.
            Api.GmsClient client = this.client.clients.get(api.getClientKey());

            // Any API of rank 1 turns the sign-in client off
            allAvailCount |= api.getCapabilities().getMaxConnections() == 1 ? 1 : 0;

            // 创建连接回调的内容
            boolean optional = this.optionalApis.get(api);
            // Only clients that provide sign-in touch the sign-in flags; every client still gets a
            // callback task.
            if (client.providesSignIn()) {
                this.hasSignInClient = true;
                if (optional) {
                    this.pendingClients.add(api.getClientKey());
                } else {
                    this.signInRequired = false;
                }
            }
            // The map is keyed by client, so two APIs sharing one client keep only the callback of
            // the later one.
            callbacks.put(client, new ConnectCallbackTask(this, api, optional));
        }

        if (allAvailCount != 0) {
            this.hasSignInClient = false;
        }

        // clientSettings must be non-null on this path, unlike in getRequiredScopes.
        if (this.hasSignInClient) {
            // The session id is the identity hash of apiClient, so it is the same on every connect
            // of that object.
            this.clientSettings.setSessionId(
                    System.identityHashCode(this.client.reporter)
            );
            // One listener serves as both callback arguments of buildClient.
            SignInConnectionListener listener = new SignInConnectionListener(this);
            Api.ClientBuilder<? extends SignInClient, SignInOptions> builder = this.signInClientFactory;
            Context ctx = this.context;
            Looper looper = this.client.reporter.getLooper();
            ClientSettings settings = this.clientSettings;
            this.signInClient = builder.buildClient(
                    ctx,
                    looper,
                    settings,
                    settings.getSignInOptions(),
                    listener,
                    listener
            );
        }
        // Counts all controller clients. startRemoteConnections goes on only once this is back at
        // 0, so every client must report once in step 0.
        this.remainingConnections = this.client.clients.size();

        // 在线程池中开始新的连接请求
        ExecutorService executor = ExecutorHolder.getExecutor();
        // Binding runs on the executor. The Future is kept so that disconnect or stopWithFailure
        // can cancel it.
        Future<?> connectClients = executor.submit(
                new ConnectClientsTask(
                        GoogleApiClientConnecting.this,
                        callbacks
                )
        );
        this.pendingFutures.add(connectClients);
    }

    /**
     * Queues the call on the client and returns it.
     *
     * @param <A> the type of {@link Api.AnyClient} used
     * @param <R> the type of {@link ApiResult} provided by the {@link Api}.
     * @param <T> the type of the queued call
     */
    @Override
    public <A extends Api.AnyClient,
            R extends ApiResult,
            T extends PendingApiCall.ApiMethodImpl<R, A>>
    T execute2(T request) {
        // Calls made while connecting are queued, not run; the same object is returned so the
        // caller can keep it.
        this.client.reporter.pendingCalls.add(request);
        return request;
    }

    @Override
    public <A extends Api.AnyClient,
            T extends PendingApiCall.ApiMethodImpl<? extends ApiResult, A>>
    T submit2(T task) {
        // Direct submission is refused in every case while connecting.
        throw new IllegalStateException("GoogleApiClient is not connected yet.");
    }

    @GuardedBy("mLock")
    @Override
    public void reportConnectionResult(ConnectionResult result,
                                       Api<?> api,
                                       boolean incrementServiceId) {
        // A result arriving outside step 1 ends the connection through checkStep.
        if (checkStep(1)) {
            recordConnectionResult(result, api, incrementServiceId);
            // A failure also counts down. The flow goes on only after the last callback, and then
            // only if no failure was picked as bestResult.
            if (decrementRemaining()) {
                completeConnection();
            }
        }
    }

    @GuardedBy("mLock")
    @Override
    public void onConnected(Bundle connectionHint) {
        if (checkStep(1)) {
            // Hints of all clients are merged; a later key replaces an earlier one of the same
            // name.
            if (connectionHint != null) {
                this.signInBundle.putAll(connectionHint);
            }
            if (decrementRemaining()) {
                completeConnection();
            }
        }
    }

    @Override
    @GuardedBy("mLock")
    public void onConnectionSuspended(int cause) {
        // Any suspension while connecting fails the whole connection, whatever the cause.
        stopWithFailure(new ConnectionResult(8, null));
    }

    @Override
    @GuardedBy("mLock")
    public boolean disconnect() {
        cancelPendingFutures();
        // true: a still connected sign-in client is signed out before it is disconnected.
        disconnectSignInClient(true);
        this.client.transitionToDisconnected(null);
        return true;
    }

    /**
     * Finish the sign-in, calling onConnected for the {@link ConnectionController}.
     */
    @GuardedBy("mLock")
    private void completeConnection() {
        // The controller switches to connected before the connect task is queued and before the
        // cleanup below.
        this.client.transitionToConnected();

        // 在独立的线程中,通知定义的连接完成回调
        ExecutorHolder.getExecutor().execute(
                new ConnectTask(
                        GoogleApiClientConnecting.this
                )
        );
        SignInClient client = this.signInClient;
        if (client != null) {
            if (this.saveDefaultAccount) {
                // The account goes to the sign-in client only when the resolve response set
                // saveDefaultAccount. Either way the client is then disconnected without signing
                // out.
                client.performSignIn(this.resolvedAccount, this.skipAccountPicker);
            }
            disconnectSignInClient(false);
        }

        // Disconnect the clients that failed to connect
        for (Api.ClientKeyBase key : this.client.failures.keySet()) {
            // Failures not picked as bestResult, including those set to 17 by failPendingClients,
            // end up here. The connection succeeds without those clients and they are
            // disconnected.
            this.client.clients.get(key).disconnect();
        }
        // An empty bundle is reported as null.
        Bundle bundle = this.signInBundle.isEmpty() ? null : this.signInBundle;

        // 回调通知连接成功
        this.client.callbacks.onConnected(bundle);
    }

    /**
     * Decrements the remaining connection count and returns true when it reaches zero with no
     * failed connection. If there are too many callbacks or a failure was recorded, the
     * connection is stopped and false is returned.
     */
    @GuardedBy("mLock")
    private boolean decrementRemaining() {
        --this.remainingConnections;
        if (this.remainingConnections > 0) {
            return false;
        } else if (this.remainingConnections < 0) {
            // Below 0 means more callbacks than clients for this step; the connection is torn down
            // rather than completed.
            this.client.reporter.dumpState();
            Log.wtf(
                    "GoogleApiClientConnecting",
                    "GoogleApiClient received too many callbacks for the given step. Clients may "
                            + "be in an unexpected state; GoogleApiClient will now disconnect.",
                    new Exception()
            );
            stopWithFailure(new ConnectionResult(8, null));
            return false;
        } else {
            // 当前为最后一个返回的结果
            // Connection failed: start clean up for all service and send failure.
            if (this.bestResult != null) {
                // Connection failed.
                this.client.generation = this.bestResultRank;
                // failureRank on the controller is set first, so it matches the result being
                // reported.
                stopWithFailure(this.bestResult);
            } else {
                return true;
            }
            return false;
        }
    }

    /**
     * Handles the sign-in result: on success the resolved account is kept and the remote
     * connections start.
     */
    @GuardedBy("mLock")
    private void handleSignInResponse(zaj response) {
        // Sign-in responses are valid only in step 0; otherwise checkStep has already stopped the
        // connection.
        if (!checkStep(0)) {
            return;
        }

        ConnectionResult connectionResult = response.o000oOoO();

        // Both the outer result and the account resolve result must pass before the remote
        // connections start.
        if (connectionResult.Ooooooo()) {
            ResolveAccountResponse resolveAccountResponse = response.OoooOOo();

            connectionResult = resolveAccountResponse.OoooOOo();
            if (!connectionResult.Ooooooo()) {
                String valueOf = String.valueOf(connectionResult);
                StringBuilder sb =
                        new StringBuilder(valueOf.length() + 48);
                sb.append("Sign-in succeeded with resolve account failure: ");
                sb.append(valueOf);
                Log.wtf("GoogleApiClientConnecting", sb.toString(), new Exception());
                // A sign-in that passes with a failed account resolve stops everything, with the
                // resolve result.
                stopWithFailure(connectionResult);
            } else {
                // accountResolved lets startRemoteConnections go on while a sign-in client is
                // present.
                this.accountResolved = true;
                this.resolvedAccount = resolveAccountResponse.o000oOoO();
                this.saveDefaultAccount = resolveAccountResponse.OoooOoO();
                this.skipAccountPicker = resolveAccountResponse.OooooOO();
                startRemoteConnections();
            }

        } else if (needsSignIn(connectionResult)) {
            // failPendingClients clears hasSignInClient, so startRemoteConnections does not wait
            // for an account and the other clients connect without one.
            failPendingClients();
            startRemoteConnections();
        } else {
            stopWithFailure(connectionResult);
        }
    }

    /**
     * Mark all pending clients as failed.
     */
    @GuardedBy("mLock")
    private void failPendingClients() {
        this.hasSignInClient = false;
        // requestedScopes is emptied here; NotifySignInClientsTask sets it again before getting
        // the remote services.
        this.client.reporter.requestedScopes = Collections.emptySet();
        // Pending clients without a result fail with code 17
        for (Api.ClientKeyBase key : this.pendingClients) {
            // A result already recorded for a key is kept; only keys without one get code 17.
            if (!this.client.failures.containsKey(key)) {
                this.client.failures.put(
                        key,
                        new ConnectionResult(17, null)
                );
            }
        }
    }

    /**
     * 预连接阶段检查连接步骤是否是预期情况,不是则报错
     */
    @GuardedBy("mLock")
    private boolean checkStep(int step) {
        // On a mismatch the connection is stopped and false is returned, so the caller drops the
        // callback.
        if (this.connectionStep != step) {
            this.client.reporter.dumpState();

            String valueOf = String.valueOf(this);
            StringBuilder sb = new StringBuilder(23 + String.valueOf(valueOf).length());
            sb.append("Unexpected callback in ");
            sb.append(valueOf);
            sb.toString();

            int i = this.remainingConnections;
            StringBuilder sb2 = new StringBuilder(33);
            sb2.append("mRemainingConnections=");
            sb2.append(i);
            sb2.toString();

            String stepDescription = stepName(this.connectionStep);
            String stepDescription2 = stepName(step);
            StringBuilder sb3 = new StringBuilder(
                    70
                            + String.valueOf(stepDescription).length()
                            + String.valueOf(stepDescription2).length()
            );
            sb3.append("GoogleApiClient connecting is in step ");
            sb3.append(stepDescription);
            sb3.append(" but received callback for step ");
            sb3.append(stepDescription2);
            Log.wtf(
                    "GoogleApiClientConnecting"
                    , sb3.toString()
                    , new Exception()
            );

            stopWithFailure(new ConnectionResult(8, null));
            return false;
        }
        return true;
    }

    public static String stepName(int step) {
        switch (step) {
            case 0:
                return "STEP_SERVICE_BINDINGS_AND_SIGN_IN";
            case 1:
                return "STEP_GETTING_REMOTE_SERVICE";
            default:
                return "UNKNOWN";
        }
    }

    /**
     * Attempt to connect to all {@link Api} services.
     */
    @GuardedBy("mLock")
    private void startRemoteConnections() {
        // Returns while step 0 callbacks are still expected.
        if (this.remainingConnections != 0) {
            return;
        }
        // With a sign-in client, the resolved account is also needed.
        if (this.hasSignInClient && !this.accountResolved) {
            return;
        }
        ArrayList<Api.GmsClient> arrayList = new ArrayList<>();
        // Step and count are reset before the loop, so clients that already failed can be counted
        // down here.
        this.connectionStep = 1;
        this.remainingConnections = this.client.clients.size();
        for (Api.ClientKeyBase key : this.client.clients.keySet()) {
            if (!this.client.failures.containsKey(key)) {
                arrayList.add(this.client.clients.get(key));
            } else if (decrementRemaining()) {
                completeConnection();
            }
        }
        // No task is submitted when every client has already failed.
        if (!arrayList.isEmpty()) {
            this.pendingFutures.add(
                    ExecutorHolder.getExecutor().submit(
                            new NotifySignInClientsTask(
                                    GoogleApiClientConnecting.this, arrayList
                            )
                    )
            );
        }
    }

    /**
     * Check if we need to start a sign-in with the configured SignInClient.
     *
     * @param connectionResult the connection failure that occurred.
     */
    @GuardedBy("mLock")
    private boolean needsSignIn(ConnectionResult connectionResult) {
        // Returns true only while signInRequired is still true and OooooOO() is false for the
        // result.
        boolean needSignIn = this.signInRequired && !connectionResult.OooooOO();
        return needSignIn;
    }

    /**
     * Fail the pending connection and clean up {@link ConnectionController}.
     */
    @GuardedBy("mLock")
    private void stopWithFailure(ConnectionResult result) {
        cancelPendingFutures();
        // The sign-in client is signed out only when OooooOO() is false for the result.
        disconnectSignInClient(!result.OooooOO());
        // The controller switches to failed before the failure callback is called.
        this.client.transitionToDisconnected(result);
        this.client.callbacks.onConnectionFailed(result);
    }

    private void cancelPendingFutures() {
        for (Future<?> future : this.pendingFutures) {
            future.cancel(true);
        }
        // The list is emptied so that a later cancel does not touch these futures again.
        this.pendingFutures.clear();
    }

    /**
     * Disconnects the sign-in client, signing out first when asked and still connected.
     */
    @GuardedBy("mLock")
    private void disconnectSignInClient(boolean revokeAccess) {
        SignInClient signInClient = this.signInClient;
        if (signInClient != null) {
            if (signInClient.isConnected() && revokeAccess) {
                this.signInClient.signOut();
            }
            this.signInClient.disconnect();
            // Whether the client object is dropped depends on clientSettings; resolvedAccount is
            // always cleared.
            if (this.clientSettings.isFlagEnabled()) {
                this.signInClient = null;
            }
            this.resolvedAccount = null;
        }
    }

    /**
     * A record the ConnectionResult and position for each connection attempt.
     */
    @GuardedBy("mLock")
    private void recordConnectionResult(
            ConnectionResult result,
            Api<?> api,
            boolean incrementServiceId
    ) {
        // The rank is the API's max connections, and the lowest rank wins. With failures of rank 3
        // and then 1, the rank 1 result is kept; a later rank 2 failure does not replace it. A
        // result is passed over only when incrementServiceId is true, OooooOO() is false and
        // availability has no error resolution for its code.
        int rank = api.getCapabilities().getMaxConnections();

        // Keep the failure with the lowest rank
        if ((!incrementServiceId
                || result.OooooOO()
                || this.availability.getErrorResolutionIntent(null, result.o000oOoO(), null) != null)
                && (this.bestResult == null || rank < this.bestResultRank)) {
            this.bestResult = result;
            this.bestResultRank = rank;
        }

        // Every failure is recorded, even one not picked above, and it replaces an earlier result
        // for the same key.
        this.client.failures.put(api.getClientKey(), result);
    }

    /**
     * Returns the required scopes plus the optional scopes of the APIs that have not failed.
     */
    private Set<Scope> getRequiredScopes() {
        // Without settings no scopes are requested.
        if (this.clientSettings == null) {
            return Collections.emptySet();
        }

        Set<Scope> scopes = new HashSet<>(this.clientSettings.getScopes());
        Map<Api<?>, ClientSettings.ResolvedScopes> scopeMap = this.clientSettings.getApiOptions();
        for (Api<?> api : scopeMap.keySet()) {
            // Optional scopes of failed APIs are left out, such as those failed with code 17 after
            // a skipped sign-in.
            if (!this.client.failures.containsKey(api.getClientKey())) {
                scopes.addAll(
                        scopeMap.get(api).scopes
                );
            }
        }
        return scopes;
    }

    public static void handleSignInResponseOf(GoogleApiClientConnecting connecting, zaj response) {
        connecting.handleSignInResponse(response);
    }

    public static Context getContext(GoogleApiClientConnecting connecting) {
        return connecting.context;
    }

    public static void stopWithFailureOf(GoogleApiClientConnecting connecting, ConnectionResult result) {
        connecting.stopWithFailure(result);
    }

    public static void recordConnectionResultOf(GoogleApiClientConnecting connecting,
                                                ConnectionResult result,
                                                Api api,
                                                boolean incrementServiceId) {
        connecting.recordConnectionResult(result, api, incrementServiceId);
    }

    public static boolean checkStepOf(GoogleApiClientConnecting connecting, int step) {
        // Checks step 0 whatever step is passed
        return connecting.checkStep(0);
    }

    public static ApiAvailability getAvailability(GoogleApiClientConnecting connecting) {
        return connecting.availability;
    }

    public static ConnectionController getClient(GoogleApiClientConnecting connecting) {
        return connecting.client;
    }

    public static boolean needsSignInOf(GoogleApiClientConnecting connecting, ConnectionResult result) {
        return connecting.needsSignIn(result);
    }

    public static Lock getLock(GoogleApiClientConnecting connecting) {
        return connecting.lock;
    }

    public static SignInClient getSignInClient(GoogleApiClientConnecting connecting) {
        return connecting.signInClient;
    }

    public static boolean isSignInExpected(GoogleApiClientConnecting connecting) {
        return connecting.hasSignInClient;
    }

    public static Set getRequiredScopesOf(GoogleApiClientConnecting connecting) {
        return connecting.getRequiredScopes();
    }

    public static AccountAccessor getResolvedAccount(GoogleApiClientConnecting connecting) {
        return connecting.resolvedAccount;
    }

    public static boolean decrementRemainingOf(GoogleApiClientConnecting connecting) {
        return connecting.decrementRemaining();
    }

    public static ClientSettings getClientSettings(GoogleApiClientConnecting connecting) {
        return connecting.clientSettings;
    }

    public static void failPendingClientsOf(GoogleApiClientConnecting connecting) {
        connecting.failPendingClients();
    }

    public static void startRemoteConnectionsOf(GoogleApiClientConnecting connecting) {
        connecting.startRemoteConnections();
    }
}
