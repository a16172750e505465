/*
 * Joins two ConnectionControllers into one ConnectionControl: one drives the clients that need
 * sign-in, the other those that do not. create splits clients, optional-API flags and callbacks
 * between the two sides, and clientMap then routes each request and result query by client key to
 * the owning controller. Each side reports back by storing anonResult or authResult through the
 * static accessors and calling checkCompletion, which combines both results under the shared lock
 * and, by connectionMode, informs the owner, the pending completion listeners, or both. An auth
 * result with error code 4, set by onSignOut, marks the sign-in side as canceled: auth requests
 * then fail at once, while isConnected can still be true from the anon side alone.
 */
package app.lifecycle.internal;

import android.app.PendingIntent;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;

import javax.annotation.concurrent.GuardedBy;

import app.availability.ApiAvailability;
import api.client.internal.Api;
import api.client.internal.ApiResult;
import app.common.rpc.ClientSettings;
import app.common.rpc.Preconditions;
import app.signin.SignInClient;
import app.signin.SignInOptions;
import app.drawable.layer.CallbackHandler;

public final class CompositeClient implements ConnectionControl {

    /**
     * Shared with both controllers; AuthCallbacks obtains it through getLock and holds it around
     * every change it makes to the stored results.
     */
    public final Lock lock;

    public final Looper looper;

    public final Context context;

    /**
     * Gets onConnected and onConnectionFailed only when connectionMode is 2, gets onConnectionLost
     * from dispatchSuspended, and its identity hash is used as the PendingIntent request code.
     */
    public final ClientCallbacks clientOwner;

    public final ConnectionController anonClient;   // non sign-in required

    public final ConnectionController authClient; // sign-IN required

    /* 0 = none, 1 = started by a completion listener, 2 = started by connect() */
    @GuardedBy("mLock")
    public int connectionMode = 0;

    /**
     * Connection hint passed to clientOwner.onConnected; filled through mergeBundle and never
     * reset by connect or disconnect.
     */
    public Bundle savedBundle;

    /**
     * Latest result from each side; null means that side has not reported in this round, and
     * updateResult returns without acting until the results it needs are non-null.
     */
    public ConnectionResult anonResult = null;
    public ConnectionResult authResult = null;

    /**
     * Read by AuthCallbacks.onConnectionLost to choose between suspending the anon controller and
     * reporting to the owner; connect resets it to false.
     */
    public boolean authPending = false;

    /**
     * The last client in create's iteration that answered requiresGooglePlayServices, or null;
     * only its settings intent is used, in buildPendingIntent.
     */
    @Nullable
    public final Api.GmsClient clientSettings;

    /**
     * Unmodifiable map from each client key to anonClient or authClient; routing compares the
     * entry against authClient with equals to pick the side.
     */
    public final Map<Api.ClientKeyBase<?>, ConnectionController> clientMap;

    /**
     * Weak-keyed, so a listener not referenced elsewhere can disappear before it is notified; a
     * listener added twice is held once, and notifyCallbacks empties the set.
     */
    public final Set<CompletionCallback> pendingCallbacks = Collections.newSetFromMap(new WeakHashMap<>());

    public CompositeClient(
            final Context context,
            final ClientCallbacks clientOwner,
            final Lock lock,
            final Looper looper,
            final ApiAvailability availability,
            final Map<Api.ClientKeyBase<?>, Api.GmsClient> signInClients,
            final Map<Api.ClientKeyBase<?>, Api.GmsClient> anonClients,
            final ClientSettings settings,
            final Api.ClientBuilder<? extends SignInClient, SignInOptions> signInBuilder,
            final Api.GmsClient client,
            final ArrayList<ConnectionCallbacksImpl2> signInCallbacks,
            final ArrayList<ConnectionCallbacksImpl2> anonCallbacks,
            final Map<Api<?>, Boolean> signInOptionals,
            final Map<Api<?>, Boolean> anonOptionals
    ) {
        this.context = context;

        this.clientOwner = clientOwner;
        this.lock = lock;
        this.looper = looper;

        this.clientSettings = client;

        /*
         *  Clients that should not require sign in themselves
         */
        this.anonClient = new ConnectionController(context, clientOwner, lock, looper, availability, anonClients, null, anonOptionals, null, anonCallbacks, new AnonCallbacks(this, null));

        /*
         *  Clients that require sign in themselves
         */
        this.authClient = new ConnectionController(context, clientOwner, lock, looper, availability, signInClients, settings, signInOptionals, signInBuilder, signInCallbacks, new AuthCallbacks(this, null));

        /*
         *  Map of each client key to the controller that owns it
         */
        final Map<Api.ClientKeyBase<?>, ConnectionController> clientMap = new ArrayMap<>();

        /* Anon clients */
        for (final Api.ClientKeyBase<?> clientKey : anonClients.keySet()) {
            // Anon keys go in first and sign-in keys second, so a key present in both maps would
            // be routed to authClient; create places each key in only one map.
            clientMap.put(clientKey, this.anonClient);
        }

        /* Sign-in clients */
        for (final Api.ClientKeyBase<?> clientKey : signInClients.keySet()) {
            clientMap.put(clientKey, this.authClient);
        }

        this.clientMap = Collections.unmodifiableMap(clientMap);
    }

    /**
     * Builds a CompositeClient from one flat client map: each client goes to a side by
     * requiresSignIn, each optional API follows its client key, and each callback follows the side
     * its API landed on. Example: clients K1 (requires sign-in) and K2 (does not), with optional
     * APIs A1 on K1 and A2 on K2, give signInOptionals {A1} and anonOptionals {A2}, and a callback
     * for A2 joins the anon list.
     */
    public static CompositeClient create(
            final Context context,
            final ClientCallbacks clientOwner,
            final Lock lock,
            final Looper looper,
            final ApiAvailability availability,
            final Map<Api.ClientKeyBase<?>, Api.GmsClient> clients,
            final ClientSettings settings,
            final Map<Api<?>, Boolean> optionalApis,
            final Api.ClientBuilder<? extends SignInClient, SignInOptions> signInBuilder,
            final ArrayList<ConnectionCallbacksImpl2> callbacks
    ) {
        /* The clients that require sign-in */
        final Map<Api.ClientKeyBase<?>, Api.GmsClient> authClients = new ArrayMap<>();

        /* The clients that don't require sign-in */
        final Map<Api.ClientKeyBase<?>, Api.GmsClient> anonClients = new ArrayMap<>();

        Api.GmsClient client = null;

        /* Separate out clients that require sign-in from those that don't */
        for (final Map.Entry<Api.ClientKeyBase<?>, Api.GmsClient> entry : clients.entrySet()) {
            final Api.GmsClient gmsClient = entry.getValue();

            if (gmsClient.requiresGooglePlayServices()) {
                // Overwritten on every match, so with several such clients the last one in the
                // map's iteration order is kept.
                client = gmsClient;
            }

            if (gmsClient.requiresSignIn()) {
                authClients.put(entry.getKey(), gmsClient);
            } else {
                anonClients.put(entry.getKey(), gmsClient);
            }
        }

        // At least one sign-in client is required; with none, Preconditions.checkState rejects the
        // call before any controller is built.
        Preconditions.checkState(!authClients.isEmpty(), "CompositeGoogleApiClient should not be used without any APIs that require sign-in.");

        /* Split the optional APIs by the side that owns each API's client */
        final Map<Api<?>, Boolean> signInOptionals = new ArrayMap<>();
        final Map<Api<?>, Boolean> anonOptionals = new ArrayMap<>();
        for (final Api<?> api : optionalApis.keySet()) {
            final Api.ClientKeyBase<?> clientKey = api.getClientKey();

            if (authClients.containsKey(clientKey)) {
                signInOptionals.put(api, optionalApis.get(api));
            } else if (anonClients.containsKey(clientKey)) {
                anonOptionals.put(api, optionalApis.get(api));
            } else {
                throw new IllegalStateException("Each API in the isOptionalMap must have a corresponding client in the clients map.");
            }
        }

        /* Split the callbacks by the side that owns each callback's API */
        final ArrayList<ConnectionCallbacksImpl2> resultCallbacks = new ArrayList<>();
        final ArrayList<ConnectionCallbacksImpl2> signInCallbacks = new ArrayList<>();

        // owned.client is looked up among the optional-API keys, so every callback's API must also
        // appear in optionalApis; resultCallbacks collects the anon-side callbacks and is passed
        // as the constructor's anonCallbacks.
        for (final ConnectionCallbacksImpl2 owned : callbacks) {

            if (signInOptionals.containsKey(owned.client)) {
                signInCallbacks.add(owned);
            } else if (anonOptionals.containsKey(owned.client)) {
                resultCallbacks.add(owned);
            } else {
                throw new IllegalStateException("Each ClientCallbacks must have a corresponding API in the isOptionalMap");
            }
        }

        return new CompositeClient(context, clientOwner, lock, looper, availability, authClients, anonClients, settings, signInBuilder, client, signInCallbacks, resultCallbacks, signInOptionals, anonOptionals);
    }

    /**
     * Clears both results and the mode before disconnecting either side, so the next round starts
     * empty, then completes and clears every pending listener; this method takes no lock itself.
     */
    @Override
    public void disconnect() {
        this.authResult = null;
        this.anonResult = null;
        this.connectionMode = 0;

        this.anonClient.disconnect();
        this.authClient.disconnect();

        notifyCallbacks();
    }

    @Override
    public void onSignOut() {
        this.lock.lock();

        try {
            // Read before the auth side is torn down; true only while a connect() round (mode 2)
            // is active.
            final boolean signInPending = this.isConnecting();

            this.authClient.disconnect();
            // Error code 4 is what isCanceled tests, so from here on auth requests fail at once
            // and isConnected can be satisfied by the anon side alone.
            this.authResult = new ConnectionResult(4);

            if (signInPending) {
                // During a connect() round the follow-up is posted as a LockedRunnable to a
                // handler on this looper instead of running inside this locked call; otherwise
                // listeners are completed immediately.
                final CallbackHandler handler = new CallbackHandler(this.looper);

                handler.post(new LockedRunnable(this));
            } else {
                notifyCallbacks();
            }
        } finally {
            this.lock.unlock();
        }
    }

    @Override
    public void dump(final String prefix, final FileDescriptor descriptor, final PrintWriter writer, final String[] args) {
        writer.append(prefix).append("authClient").println(":");
        this.authClient.dump(String.valueOf(prefix).concat("  "), descriptor, writer, args);

        writer.append(prefix).append("anonClient").println(":");
        this.anonClient.dump(String.valueOf(prefix).concat("  "), descriptor, writer, args);
    }

    /**
     * Restarts only the sign-in side on behalf of a listener. Returns false when nothing is
     * connecting or connected, or when the auth side is already connected; otherwise registers the
     * listener, sets mode 1 only if no round is active so a running connect() keeps mode 2, clears
     * authResult so updateResult waits for the new auth outcome, and returns true.
     */
    @Override
    public boolean checkCompatible(final CompletionCallback listener) {
        this.lock.lock();

        try {
            if (this.isConnecting() || this.isConnected()) {
                if (!this.authClient.isConnected()) {
                    this.pendingCallbacks.add(listener);

                    if (this.connectionMode == 0) {
                        this.connectionMode = 1;
                    }

                    this.authResult = null;

                    this.authClient.connect();
                } else {
                    return false;
                }
            } else {
                return false;
            }

        } finally {
            this.lock.unlock();
        }

        return true;
    }

    @Override
    @GuardedBy("mLock")
    public <A extends Api.AnyClient, T extends ApiResult, R extends PendingApiCall.ApiMethodImpl<T, A>> R submit(@NonNull final R request) {
        // isAuthApi rejects a client key missing from clientMap through
        // Preconditions.checkArgument, so an unconfigured API never reaches either controller.
        if (!this.isAuthApi(request)) {
            return this.anonClient.submit(request);
        }

        // After sign-out the call is not queued: it fails at once with status code 4 and the
        // settings PendingIntent, which is null without clientSettings, and the same request
        // object is returned.
        if (this.isCanceled()) {
            request.onFailure(new Status(4, null, buildPendingIntent()));

            return request;
        }

        return this.authClient.submit(request);
    }

    @Override
    @GuardedBy("mLock")
    public <A extends Api.AnyClient, T extends PendingApiCall.ApiMethodImpl<? extends ApiResult, A>> T execute(@NonNull final T request) {
        if (!this.isAuthApi(request)) {
            return this.anonClient.execute(request);
        }

        if (this.isCanceled()) {
            request.onFailure(new Status(4, null, buildPendingIntent()));

            return request;
        }

        return this.authClient.execute(request);
    }

    @Override
    @GuardedBy("mLock")
    public void releaseIfConnected() {
        this.anonClient.releaseIfConnected();
        this.authClient.releaseIfConnected();
    }

    @Override
    public boolean isConnected() {
        this.lock.lock();

        try {
            // Needs the anon side connected plus one of: auth connected, auth canceled by
            // sign-out, or a listener-driven retry in mode 1. Example: anon connected, auth still
            // connecting, mode 2 gives false.
            return this.anonClient.isConnected() && (this.authClient.isConnected() || isCanceled() || this.connectionMode == 1);
        } finally {
            this.lock.unlock();
        }
    }

    /* Non-implemented blocking method */
    @Override
    @GuardedBy("mLock")
    public ConnectionResult awaitConnection() {
        throw new UnsupportedOperationException();
    }

    @Override
    @GuardedBy("mLock")
    public void connect() {
        // Mode 2 makes updateResult report to clientOwner as well as to listeners; clearing both
        // results and authPending starts a round in which both sides must report again.
        this.connectionMode = 2;
        this.authPending = false;

        this.authResult = null;
        this.anonResult = null;

        this.anonClient.connect();
        this.authClient.connect();
    }

    /* Non-implemented blocking method */
    @Override
    @GuardedBy("mLock")
    public ConnectionResult blockingConnect(final long timeoutMs, @NonNull final TimeUnit unit) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean isConnecting() {
        this.lock.lock();

        try {
            // Only mode 2 counts, so a listener-driven retry in mode 1 is not reported as
            // connecting.
            return this.connectionMode == 2;
        } finally {
            this.lock.unlock();
        }
    }

    @Nullable
    @Override
    @GuardedBy("mLock")
    public ConnectionResult getConnectionResult(@NonNull final Api<?> api) {
        /*
         * Route the call to the controller that owns the API's client
         */

        if (this.clientMap.get(api.getClientKey()).equals(this.authClient)) {
            // A canceled sign-in side answers with an error result of code 4 and the settings
            // intent instead of querying authClient.
            if (isCanceled()) {
                return new ConnectionResult(4, buildPendingIntent());
            }

            return this.authClient.getConnectionResult(api);
        }

        return this.anonClient.getConnectionResult(api);
    }

    private boolean isAuthApi(final PendingApiCall.ApiMethodImpl<? extends ApiResult, ? extends Api.AnyClient> request) {
        final Api.ClientKeyBase<? extends Api.AnyClient> clientKey = request.getClient();

        Preconditions.checkArgument(this.clientMap.containsKey(clientKey), "GoogleApiClient is not configured to use the API required for this call.");

        // The precondition above guarantees a mapping exists, so this lookup does not return null.
        return this.clientMap.get(clientKey).equals(this.authClient);
    }

    @Nullable
    private PendingIntent buildPendingIntent() {
        if (this.clientSettings == null) {
            return null;
        }

        // The owner's identity hash is the request code, so different owners get separate
        // PendingIntents, while FLAG_UPDATE_CURRENT refreshes one owner's existing intent and
        // FLAG_IMMUTABLE keeps receivers from changing it.
        return PendingIntent.getActivity(this.context, System.identityHashCode(this.clientOwner), this.clientSettings.getSettingsIntent(), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Reports a failed round by mode: mode 1 only completes listeners, mode 2 tells clientOwner
     * first and then completes listeners, mode 0 only logs through Log.wtf. Every path ends with
     * the mode reset to 0.
     */
    @GuardedBy("mLock")
    private void handleFailure(final ConnectionResult result) {
        switch (this.connectionMode) {
            case 1: {
                notifyCallbacks();
            }
            break;

            case 2: {
                this.clientOwner.onConnectionFailed(result);
                notifyCallbacks();
            }
            break;

            default: {
                Log.wtf("CompositeGAC", "Attempted to call failure callbacks in CONNECTION_MODE_NONE. Callbacks should be disabled via GmsClientSupervisor", new Exception());
                break;
            }
        }

        this.connectionMode = 0;
    }

    /**
     * Combines the two side results. Anon success with auth success or cancel finishes the round;
     * anon success with a real auth failure completes listeners in mode 1, or otherwise fails the
     * round and disconnects the anon side. An anon failure with auth success disconnects the auth
     * side and reports the anon failure; two failures report one of them. When a deciding result
     * is still null it returns and waits.
     */
    @GuardedBy("mLock")
    private void updateResult() {

        if (isSuccess(this.anonResult)) {

            if (isSuccess(this.authResult) || isCanceled()) {

                switch (this.connectionMode) {
                    case 1: {
                        notifyCallbacks();
                    }
                    break;

                    case 2: {
                        this.clientOwner.onConnected(this.savedBundle);
                        notifyCallbacks();
                    }
                    break;

                    default: {
                        Log.wtf("CompositeGAC", "Attempted to call success callbacks in CONNECTION_MODE_NONE. Callbacks should be disabled via GmsClientSupervisor", new AssertionError());
                    }
                }

                this.connectionMode = 0;
                return;
            }

            // Here authResult is neither success nor code 4, so it is a real sign-in failure; in
            // mode 1 listeners are completed and clientOwner is not told.
            if (this.authResult != null) {
                if (this.connectionMode == 1) {
                    notifyCallbacks();
                } else {
                    handleFailure(this.authResult);
                    this.anonClient.disconnect();
                }
            }

            return;
        }

        // The anon side failed while sign-in succeeded; the sign-in connection is dropped before
        // the anon failure is reported.
        if ((this.anonResult != null) && isSuccess(this.authResult)) {

            this.authClient.disconnect();
            handleFailure(this.anonResult);

            return;
        }

        if ((this.anonResult != null) && (this.authResult != null)) {

            // Both sides failed, and the result of the controller with the lower generation
            // counter is reported. Example: auth generation 3 and anon generation 5 report
            // authResult; equal generations report anonResult.
            final ConnectionResult connectionResult = (this.authClient.generation < this.anonClient.generation)
                    ? this.authResult : this.anonResult;

            handleFailure(connectionResult);
        }
    }

    @GuardedBy("mLock")
    private boolean isCanceled() {
        // Code 4 on the auth side is the marker onSignOut sets; connect and checkCompatible lift
        // it by nulling authResult.
        return (this.authResult != null) && (this.authResult.getErrorCode() == 4);
    }

    @GuardedBy("mLock")
    private void notifyCallbacks() {
        // Each listener is completed once and the set is emptied, so a later round only notifies
        // listeners that register again.
        for (final CompletionCallback callback : this.pendingCallbacks) {
            callback.onComplete();
        }

        this.pendingCallbacks.clear();
    }

    /**
     * The first bundle is kept by reference and later non-null bundles are merged into it with
     * putAll, so a duplicate key takes the newest value; a null argument changes nothing once a
     * bundle is held.
     */
    private void mergeBundle(final Bundle bundle) {
        if (this.savedBundle == null) {
            this.savedBundle = bundle;
        } else {
            if (bundle != null) {
                this.savedBundle.putAll(bundle);
            }
        }
    }

    /**
     * Forwards the suspension to clientOwner, then drops both results so the next reports start a
     * new round.
     */
    @GuardedBy("mLock")
    private void dispatchSuspended(final int i, final boolean flag) {
        this.clientOwner.onConnectionLost(i, flag);
        this.authResult = null;
        this.anonResult = null;
    }

    /**
     * Null-safe, so a side that has not reported counts as not successful.
     */
    public static boolean isSuccess(@Nullable final ConnectionResult result) {
        return (result != null) && result.isSuccess();
    }

    /**
     * Static accessors let callback classes such as AuthCallbacks reach this host's state;
     * AuthCallbacks holds the lock from getLock around every use.
     */
    public static ConnectionResult setAnonResult(final CompositeClient host, final ConnectionResult result) {
        host.anonResult = result;
        return result;
    }

    public static ConnectionResult setAuthResult(final CompositeClient host, final ConnectionResult result) {
        host.authResult = result;
        return result;
    }

    public static ConnectionResult getAuthResult(final CompositeClient host) {
        return host.authResult;
    }

    public static Lock getLock(final CompositeClient host) {
        return host.lock;
    }

    public static void suspendDispatch(final CompositeClient host, final int i, final boolean flag) {
        host.dispatchSuspended(i, flag);
    }

    public static void appendBundle(final CompositeClient host, final Bundle bundle) {
        host.mergeBundle(bundle);
    }

    public static boolean setAuthPending(final CompositeClient host, final boolean pending) {
        host.authPending = pending;
        return pending;
    }

    public static boolean isAuthPending(final CompositeClient host) {
        return host.authPending;
    }

    /**
     * Called by a side's callbacks after storing its result, so the combined outcome is
     * re-evaluated while they still hold the lock.
     */
    public static void checkCompletion(final CompositeClient host) {
        host.updateResult();
    }

    public static ConnectionController getAnonClient(final CompositeClient host) {
        return host.anonClient;
    }

    public static ConnectionController getAuthClient(final CompositeClient host) {
        return host.authClient;
    }
}
