/*
 * Manages a connection to several API clients without binding to them one by one: it asks a shared
 * ApiConnectionManager for the availability of every client's key and records one ConnectionResult
 * per key. connect() starts that query, ConnectionlessCallback fills connectionResults and
 * connectionFailure on the looper, and blocking callers wait on connectionChanged until the
 * results arrive. Calls submitted before the connection completes wait in pendingCalls and are
 * replayed through execute once it succeeds. Every piece of mutable state is read and written
 * under the shared lock, and ConnectionlessCallback reaches it through the static accessors.
 */
package app.lifecycle.internal;

import android.content.Context;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;

import javax.annotation.concurrent.GuardedBy;

import app.availability.ApiAvailability;
import api.client.internal.Api;
import api.client.internal.ApiResult;
import app.common.rpc.ClientSettings;
import app.lib.play.services.common.util.concurrent.LooperExecutor;
import app.signin.SignInClient;
import app.signin.SignInOptions;
import app.tasks.Task;

public final class ConnectionlessApiClient implements ConnectionControl {
  public final Lock lock;
  /** The Looper on which connection callbacks are delivered. */
  public final Looper looper;
  /**
   * Shared manager that answers key-status queries, performs session sweeps and hands out sign-in
   * pending intents.
   */
  public final ApiConnectionManager dispatcher;
  /**
   * Signalled whenever connection state settles, so that blockingConnect and awaitConnection can
   * recheck isConnecting.
   */
  public final Condition connectionChanged;
  public final ApiAvailability availability;
  public final ClientCallbacks listener;

  /**
   * One wrapper per client key. Every call is routed through this map by the key of the task.
   */
  public final Map<Api.ClientKeyBase<?>, CompositeClientBuilder<?>> clientsByKey = new HashMap<>();
  /** The clients that require sign-in. */
  public final Map<Api.ClientKeyBase<?>, CompositeClientBuilder<?>> serviceClients = new HashMap<>();

  /**
   * Maps each Api to whether its sign-in is optional. Each client's Api must appear here, because
   * the constructor and canResolve unbox the stored value.
   */
  public final Map<Api<?>, Boolean> clientSignInRequired;

  /** The ClientSettings used for this connection. */
  public final ClientSettings clientSettings;

  /**
   * When true, calls aimed at a client whose recorded result is SIGN_IN_REQUIRED fail at once
   * instead of being sent.
   */
  public final boolean autoManage;

  /**
   * True only when some client provides sign-in, at least one client does not, and no
   * sign-in-providing client belongs to an Api with optional sign-in.
   */
  public final boolean signInRequired;

  /** The Queue of pending Api calls that need to be made. */
  public final Queue<PendingApiCall.ApiMethodImpl<?, ?>> pendingCalls = new LinkedList<>();
  @GuardedBy("mLock")
  public boolean connectRequested;
  @GuardedBy("mLock")
  public DeviceCapabilities deviceCapabilities;
  /**
   * Null until the availability query completes. A non-null value means the attempt has finished,
   * whether it succeeded or failed.
   */
  @GuardedBy("mLock")
  public Map<ApiKey<?>, ConnectionResult> connectionResults;
  /**
   * Results forced by onSignOut. ConnectionlessCallback merges them over the results it computes.
   */
  @GuardedBy("mLock")
  public Map<ApiKey<?>, ConnectionResult> failureResults;
  @GuardedBy("mLock") public ConnectionResult connectionFailure;

  public ConnectionlessApiClient(
      Context context, Lock lock, Looper looper,
      ApiAvailability availabilityChecker,
      Map<Api.ClientKeyBase<?>, Api.GmsClient> clients, ClientSettings clientSettings,
      Map<Api<?>, Boolean> optionalApiSettings,
      Api.ClientBuilder<? extends SignInClient, SignInOptions> signInClientClientBuilder,
      ArrayList<ConnectionCallbacksImpl2> connectionCallbacks,
      ClientCallbacks listener,
      boolean autoManage) {
    this.lock = lock;
    this.looper = looper;
    this.connectionChanged = lock.newCondition();
    this.availability = availabilityChecker;
    this.listener = listener;
    this.clientSignInRequired = optionalApiSettings;
    this.clientSettings = clientSettings;
    this.autoManage = autoManage;

    // Builds a reverse index from client key to Api, so that each entry in clients can find its
    // Api.
    Map<Api.ClientKeyBase<?>, Api<?>> apiClients = new HashMap<>();
    for (Api<?> api : optionalApiSettings.keySet()) {
      apiClients.put(api.getClientKey(), api);
    }
    Map<Api<?>, ConnectionCallbacksImpl2> callbacksMap = new HashMap<>();
    for (ConnectionCallbacksImpl2 callbacks : connectionCallbacks) {
      callbacksMap.put(callbacks.client, callbacks);
    }

    boolean allProvideSignIn = true;
    boolean providesSignIn = false;
    boolean requiresSignIn = false;

    for (Map.Entry<Api.ClientKeyBase<?>, Api.GmsClient> entry : clients.entrySet()) {
      Api api = apiClients.get(entry.getKey());
      Api.GmsClient client = entry.getValue();
      if (client.providesSignIn()) {
        requiresSignIn = true;
        if (!optionalApiSettings.get(api)) {
          // GmsClient does sign in for API not enabled for optional sign in.
          providesSignIn = true;
        }
      } else {
        allProvideSignIn = false;
      }
      ConnectionCallbacksImpl2 dcb = callbacksMap.get(api);
      CompositeClientBuilder child = new CompositeClientBuilder(
          context,
          api,
          looper,
          client,
          dcb,
          clientSettings,
          signInClientClientBuilder);
      clientsByKey.put(entry.getKey(), child);
      if (client.requiresSignIn()) {
        serviceClients.put(entry.getKey(), child);
      }
    }

    // Example: client A provides sign-in and its Api has optional sign-in, while client B does not
    // provide sign-in. That gives requiresSignIn true, allProvideSignIn false and providesSignIn
    // false, so signInRequired is true.
    signInRequired = requiresSignIn && !allProvideSignIn && !providesSignIn;
    dispatcher = ApiConnectionManager.getInstance();
  }

  @Nullable
  private final ConnectionResult findConnectionResult(@NonNull Api.ClientKeyBase<?> clientKey) {
    // The lock is taken again by callers that already hold it, such as isConnectionSatisfied, so
    // the supplied Lock must be reentrant.
    lock.lock();
    try {
      CompositeClientBuilder<?> client = clientsByKey.get(clientKey);
      // Returns null before any results exist and for keys that no client owns.
      if (connectionResults == null || client == null) {
        return null;
      }
      return connectionResults.get(client.getApiKey());
    } finally {
      lock.unlock();
    }
  }

  /**
   * The static accessors below expose the guarded state to ConnectionlessCallback, which calls
   * them while holding the lock.
   */
  public static ConnectionResult setConnectionFailure(ConnectionlessApiClient client, ConnectionResult result) {
    client.connectionFailure = result;
    return result;
  }

  public static Map setConnectionResults(ConnectionlessApiClient client, Map map) {
    client.connectionResults = map;
    return map;
  }

  public static Lock getLock(ConnectionlessApiClient client) {
    return client.lock;
  }

  public static boolean canResolveClient(ConnectionlessApiClient client, CompositeClientBuilder child,
      ConnectionResult result) {
    return client.canResolve(child, result);
  }

  /**
   * Matches only failures that have no resolution, belong to an Api with optional sign-in, come
   * from a client that provides sign-in, and carry a user-recoverable error code.
   */
  private final boolean canResolve(CompositeClientBuilder<?> client, ConnectionResult connectionResult) {
    return !connectionResult.isSuccess()
        && !connectionResult.hasResolution()
        && clientSignInRequired.get(client.getApi()) && client.getClient().providesSignIn()
        && availability.isUserRecoverableError(connectionResult.getErrorCode());
  }

  /**
   * Always clears the flag and returns false, whatever value is passed.
   */
  public static boolean clearConnectRequested(ConnectionlessApiClient client, boolean value) {
    client.connectRequested = false;
    return false;
  }

  /**
   * Reports whether a connect is already outstanding and every client that requires sign-in
   * succeeded, so checkCompatible can skip a new query.
   */
  private final boolean isConnectionSatisfied() {
    lock.lock();
    try {
      if (!connectRequested) {
        return false;
      }
      if (!autoManage) {
        return false;
      }
      // Every client that requires sign-in must have connected successfully.
      for (Api.ClientKeyBase<?> clientKey : serviceClients.keySet()) {
        ConnectionResult connectionResult = findConnectionResult(clientKey);
        if (connectionResult == null || !connectionResult.isSuccess()) {
          return false;
        }
      }
      return true;
    } finally {
      lock.unlock();
    }
  }

  @GuardedBy("mLock")
  private final void drainQueue() {
    // Queued calls are replayed through execute, so they pass the same sign-in check as direct
    // calls.
    while (!this.pendingCalls.isEmpty()) {
      execute(this.pendingCalls.remove());
    }

    this.listener.onConnected(null);
  }

  @GuardedBy("mLock")
  private final void computeScopes() {
    if (clientSettings == null) {
      this.listener.requestedScopes = Collections.emptySet();
      return;
    }
    // Starts from the settings' base scopes and adds the resolved scopes of each Api whose
    // connection succeeded. With null settings the requested scopes are empty.
    Set grantedScopes = new HashSet<>(clientSettings.getScopes());
    Map resolvedScopesMap = clientSettings.getApiOptions();

    // Add all missing expected scopes.
    for (Api<?> api : (Set<Api<?>>) resolvedScopesMap.keySet()) {
      ConnectionResult response = getConnectionResult(api);
      if (response != null && response.isSuccess()) {
        ClientSettings.ResolvedScopes resolvedScopes =
            (ClientSettings.ResolvedScopes) resolvedScopesMap.get(api);

        grantedScopes.addAll(resolvedScopes.scopes);
      }
    }

    // Update the real scopes.
    this.listener.requestedScopes = grantedScopes;
  }

  @Nullable
  @GuardedBy("mLock")
  private final ConnectionResult getBestFailure() {
    // Determine the best failure to report out of all the inner instances
    ConnectionResult bestResult = null;
    // Keys hold the getMaxConnections value of the current pick. A lower value wins, and on a tie
    // the first result seen is kept because the comparison is strict.
    int keyForBestResult = 0;
    ConnectionResult autoSignInResult = null;
    int keyForAutoSignInResult = 0;

    for (CompositeClientBuilder<?> client : clientsByKey.values()) {
      Api<?> a = client.getApi();
      ApiKey<?> key = client.getApiKey();
      ConnectionResult result = connectionResults.get(key);
      // Skips successes, and skips failures of optional-sign-in Apis that have no resolution and
      // are not user-recoverable. Each client key must already have an entry in connectionResults.
      if (!result.isSuccess()
          && (!clientSignInRequired.get(a) || result.hasResolution()
          || availability.isUserRecoverableError(result.getErrorCode()))) {
        // Sign-in failures are tracked separately from all other failures.
        if (result.getErrorCode() == ConnectionResult.SIGN_IN_REQUIRED
            && signInRequired) {
          int c = a.getCapabilities().getMaxConnections();
          if (autoSignInResult == null || keyForAutoSignInResult > c) {
            autoSignInResult = result;
            keyForAutoSignInResult = c;
          }
        } else {
          int c = a.getCapabilities().getMaxConnections();
          if (bestResult == null || keyForBestResult > c) {
            bestResult = result;
            keyForBestResult = c;
          }
        }
      }
    }

    // Example: the best general failure has key 5 and the sign-in failure has key 2, so the
    // sign-in failure is returned. With equal keys, the general failure is returned.
    if (bestResult != null && autoSignInResult != null
        && keyForBestResult > keyForAutoSignInResult) {
      return autoSignInResult;
    }

    return bestResult;
  }

  public static Map getConnectionResults(ConnectionlessApiClient client) {
    return client.connectionResults;
  }

  private final <T extends PendingApiCall.ApiMethodImpl<? extends ApiResult, ? extends Api.AnyClient>>
      boolean failIfUnavailable(@NonNull T task) {
    Api.ClientKeyBase clientKey = task.getClient();
    ConnectionResult connectionResult = findConnectionResult(clientKey);
    // Only a recorded SIGN_IN_REQUIRED result stops the call. A missing result or any other
    // failure lets it proceed.
    if (connectionResult != null && connectionResult.getErrorCode() == ConnectionResult.SIGN_IN_REQUIRED) {
      // Fail the call with the sign-in PendingIntent registered for this client's ApiKey
      task.onFailure(new Status(4, null,
          dispatcher.getSignInPendingIntent(clientsByKey.get(clientKey).getApiKey(),
              System.identityHashCode(listener))));
      // True means the task has already been completed with a failure and must not be sent.
      return true;
    }
    return false;
  }

  public static Map setFailureResults(ConnectionlessApiClient client, Map map) {
    client.failureResults = map;
    return map;
  }

  public static boolean isConnectRequested(ConnectionlessApiClient client) {
    return client.connectRequested;
  }

  public static Map getClientsByKey(ConnectionlessApiClient client) {
    return client.clientsByKey;
  }

  public static ConnectionResult findBestFailure(ConnectionlessApiClient client) {
    return client.getBestFailure();
  }

  public static boolean isSignInRequired(ConnectionlessApiClient client) {
    return client.signInRequired;
  }

  public static Map getFailureResults(ConnectionlessApiClient client) {
    return client.failureResults;
  }

  public static void updateScopes(ConnectionlessApiClient client) {
    client.computeScopes();
  }

  public static ConnectionResult getConnectionFailure(ConnectionlessApiClient client) {
    return client.connectionFailure;
  }

  public static void drainPendingCalls(ConnectionlessApiClient client) {
    client.drainQueue();
  }

  public static ClientCallbacks getListener(ConnectionlessApiClient client) {
    return client.listener;
  }

  public static Condition getCondition(ConnectionlessApiClient client) {
    return client.connectionChanged;
  }

  public static Map getServiceClients(ConnectionlessApiClient client) {
    return client.serviceClients;
  }

  @Override
  public final void onSignOut() {
    lock.lock();
    try {
      // The pending sign-in state is discarded: an outstanding capability check is cancelled, and
      // every sign-in client is marked SIGN_IN_REQUIRED.
      dispatcher.flushPendingRemovals();
      if (deviceCapabilities != null) {
        deviceCapabilities.onCancelled();
        deviceCapabilities = null;
      }
      if (failureResults == null) {
        failureResults = new ArrayMap<>(serviceClients.size());
      }
      // Mark every client that requires sign-in as needing sign-in
      ConnectionResult result = new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED);
      for (CompositeClientBuilder<?> child : serviceClients.values()) {
        failureResults.put(child.getApiKey(), result);
      }

      // When results already exist they are overwritten now. Otherwise ConnectionlessCallback
      // applies failureResults when the query finishes.
      if (connectionResults != null) {
        connectionResults.putAll(failureResults);
      }
    } finally {
      lock.unlock();
    }

  }

  @Override
  @GuardedBy("mLock")
  public final ConnectionResult blockingConnect(long timeout, TimeUnit timeUnit) {
    this.connect();
    // awaitNanos returns the time left, so the budget shrinks across wakeups. For example, 2
    // seconds becomes 2,000,000,000 ns, and after a 0.5 s wait 1,500,000,000 ns remain.
    timeout = timeUnit.toNanos(timeout);

    while (this.isConnecting()) {
      if (timeout <= 0L) {
        this.disconnect();
        // The connect is abandoned before returning the timeout result with code 14.
        return new ConnectionResult(14, null);
      }

      try {
        timeout = this.connectionChanged.awaitNanos(timeout);
      } catch (InterruptedException ex) {
        Thread.currentThread().interrupt();
        return new ConnectionResult(15, null);
      }
    }

    if (this.isConnected()) {
      return ConnectionResult.RESULT_SUCCESS;
    } else {
      // Code 13 is used only when the attempt ended with no recorded failure and no results, as
      // happens after disconnect.
      return this.connectionFailure != null ? this.connectionFailure : new ConnectionResult(13, null);
    }
  }

  @Nullable
  @Override
  public final ConnectionResult getConnectionResult(@NonNull Api<?> api) {
    return findConnectionResult(api.getClientKey());
  }

  @Override
  public final boolean checkCompatible(CompletionCallback completionCallback) {
    lock.lock();
    try {
      if (!connectRequested) {
        // No connection was requested.
        return false;
      }

      // Returns false when no connect is outstanding or when every sign-in client already
      // succeeded. It returns true after starting a key-status query limited to the clients that
      // require sign-in.
      if (isConnectionSatisfied()) {
        return false;
      }

      dispatcher.sendSessionSweep();
      // The new DeviceCapabilities receives the query result on the looper, and onSignOut or
      // disconnect can cancel it.
      deviceCapabilities = new DeviceCapabilities(this, completionCallback);
      dispatcher.getKeyStatuses(serviceClients.values())
          .submitCallbackRequest(new LooperExecutor(looper), deviceCapabilities);
    } finally {
      lock.unlock();
    }
    return true;
  }

  @Override
  public final <A extends Api.AnyClient, T extends PendingApiCall.ApiMethodImpl<? extends ApiResult, A>>
      T execute(@NonNull T task) {
    // Pre-submit steps.
    Api.ClientKeyBase<?> clientKey = task.getClient();
    // Unlike submit, this path never queues. The task goes to its client through doBestEffortWrite
    // even while a connection is in progress.
    if (autoManage) {
      boolean requestFailed = failIfUnavailable(task);
      if (requestFailed) {
        return task;
      }
    }
    listener.dispatcher.addPendingResult(task);
    // Submit the task.
    return clientsByKey.get(clientKey).doBestEffortWrite(task);
  }

  @Override
  public final <A extends Api.AnyClient, R extends ApiResult, T extends PendingApiCall.ApiMethodImpl<R, A>>
      T submit(@NonNull T clientRequest) {
    if (autoManage && failIfUnavailable(clientRequest)) {
      return clientRequest;
    }
    // While no results exist, or after a failure, the request waits in pendingCalls until a
    // successful connect drains it or disconnect empties the queue.
    if (!isConnected()) {
      pendingCalls.add(clientRequest);
      return clientRequest;
    }

    listener.dispatcher.addPendingResult(clientRequest);
    return clientsByKey.get(clientRequest.getClient()).doRead(clientRequest);
  }

  @GuardedBy("mLock")
  @Override
  public final ConnectionResult awaitConnection() {
    // Same wait as blockingConnect but without a deadline. An interrupt restores the thread's flag
    // and ends the wait early.
    connect();
    // Block until the connection completes.
    while (isConnecting()) {
      try {
        connectionChanged.await();
      } catch (InterruptedException e) {
        // Restore the interrupted status
        Thread.currentThread().interrupt();
        return new ConnectionResult(ConnectionResult.INTERRUPTED, null);
      }
    }

    return isConnected()
        ? ConnectionResult.RESULT_SUCCESS
        : (connectionFailure != null ? connectionFailure
            : new ConnectionResult(13, null));

  }

  @Override
  public final void connect() {
    this.lock.lock();

    try {
      // Repeated calls while a request stands are ignored. The state reset below happens only on a
      // fresh connect.
      if (this.connectRequested) {
        return;
      }

      this.connectRequested = true;
      this.connectionResults = null;
      this.failureResults = null;
      this.deviceCapabilities = null;
      this.connectionFailure = null;
      dispatcher.sendSessionSweep();
      Task statuses = dispatcher.getKeyStatuses(clientsByKey.values());
      LooperExecutor executor = new LooperExecutor(this.looper);
      // The callback runs on this client's looper and fills connectionResults, which ends
      // isConnecting.
      statuses.submitCallbackRequest(executor, new ConnectionlessCallback(this, null));
    } finally {
      this.lock.unlock();
    }
  }

  @Override
  public final void disconnect() {
    lock.lock();
    try {
      // Clearing connectRequested makes a late ConnectionlessCallback ignore its result, and
      // signalAll wakes blocked connectors so their loops see isConnecting become false.
      connectRequested = false;
      connectionResults = null;
      failureResults = null;
      if (deviceCapabilities != null) {
        deviceCapabilities.onCancelled();
        deviceCapabilities = null;
      }
      connectionFailure = null;
      while (!pendingCalls.isEmpty()) {
        BasePendingResult ret = pendingCalls.remove();
        ret.OooOOoo(null);
        ret.OooO0o();
      }
      connectionChanged.signalAll();
    } finally {
      lock.unlock();
    }
  }

  @Override
  public final boolean isConnected() {
    lock.lock();
    try {
      // Both conditions are needed: after a failure, connectionResults is set but
      // connectionFailure is non-null.
      return connectionResults != null && connectionFailure == null;
    } finally {
      lock.unlock();
    }
  }

  @Override
  public final boolean isConnecting() {
    lock.lock();
    try {
      // True from connect until ConnectionlessCallback stores results. A failure also clears
      // connectRequested, and disconnect clears both.
      return connectionResults == null && connectRequested;
    } finally {
      lock.unlock();
    }
  }

  @Override
  public final void releaseIfConnected() {
    // Do nothing.
  }

  @Override
  public final void dump(String s, FileDescriptor fileDescriptor, PrintWriter printWriter,
      String[] strings) {
  }
}
