/*
 * Defines the abstract API client whose connection lifecycle subclasses implement, plus a builder
 * that gathers APIs, scopes, account, callbacks and looper and then assembles a concrete client.
 * Builder.build resolves ClientSettings from the collected state and asks each added Api's client
 * builder for a client, keyed by its client key. It then checks that at most one client requires
 * platform services, and that such a client is not combined with builder-level account, extra
 * scopes or options, before it creates a ClientCallbacks instance. Every built client is
 * registered in a weak static set that dumpAll walks under that set's lock, and the builder may
 * hand the client to an auto-manage helper.
 */
package api.client.internal;

import app.availability.ApiAvailability;
import app.lifecycle.internal.ActivityHelper;
import app.lifecycle.internal.PendingApiCall;
import app.lifecycle.internal.AutoManageHelper;
import app.lifecycle.internal.ClientCallbacks;
import app.lifecycle.internal.ConnectionCallbacksImpl2;
import app.lifecycle.internal.ListenerHolder;
import app.lib.play.services.common.api.internal.SignInListener;

import app.common.rpc.ClientSettings;
import app.common.rpc.Preconditions;
import app.signin.SignInApi;
import app.signin.SignInClient;
import app.signin.SignInOptions;

import android.accounts.Account;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.util.VisibleForTesting;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import javax.annotation.concurrent.GuardedBy;

@KeepForSdk
public abstract class ApiClient2 {

    /**
     * Placeholder account name used by setDefaultAccount; setAccountName wraps it in an Account
     * like any other name.
     */
    @KeepForSdk
    public static final String DEFAULT_ACCOUNT = "<<default account>>";

    /**
     * Mode values for setSignInMode; the base setSignInMode rejects every call, so these take
     * effect only through a subclass override.
     */
    public static final int SIGN_IN_MODE_OPTIONAL = 1;

    public static final int SIGN_IN_MODE_REQUIRED = 2;

    /**
     * Every client created through {@link Builder#build()}, held weakly.
     */
    @GuardedBy("sAllClients")
    public static final Set<ApiClient2> ALL_CLIENTS = Collections.newSetFromMap(new WeakHashMap<>());

    /**
     * Writes a numbered header for each registered client, then lets the client dump itself with a
     * prefix two spaces deeper. For example, prefix "x" gives headers "xGoogleApiClient#0",
     * "xGoogleApiClient#1" and child lines starting "x  ". Holding the set's lock keeps build from
     * adding clients mid-iteration, and the order follows the weak hash set, not registration
     * order.
     */
    public static void dumpAll(String prefix, FileDescriptor fileDescriptor, PrintWriter printWriter, String[] args) {
        synchronized (ALL_CLIENTS) {
            // String.valueOf turns a null prefix into "null", so the concat below cannot throw.
            String prefixText = String.valueOf(prefix);
            String childPrefix = prefixText.concat("  ");
            int i = 0;
            for (ApiClient2 client : ALL_CLIENTS) {
                printWriter.append(prefix).append("GoogleApiClient#").println(i);
                client.dump(childPrefix, fileDescriptor, printWriter, args);
                i++;
            }
        }
    }

    /**
     * Returns the live shared set itself, not a copy; the lock covers only reading the reference,
     * so a caller iterating the set must synchronize on it as dumpAll does.
     */
    @KeepForSdk
    public static Set<ApiClient2> getAllClients() {
        Set<ApiClient2> set;
        synchronized (ALL_CLIENTS) {
            set = ALL_CLIENTS;
        }
        return set;
    }

    /**
     * Raw-typed access to the same set, which build uses to register each new client.
     */
    public static Set getClientSet() {
        return ALL_CLIENTS;
    }

    /**
     * The base implementation rejects the call with UnsupportedOperationException, as does every
     * concrete instance method below up to addTransformedResult; a subclass must override them to
     * give them behaviour.
     */
    public void setSignInMode(int mode) {
        throw new UnsupportedOperationException();
    }

    @KeepForSdk
    public <A extends Api.AnyClient, R extends ApiResult, T extends PendingApiCall.ApiMethodImpl<R, A>> T
    enqueue(@NonNull T result) {
        throw new UnsupportedOperationException();
    }

    @KeepForSdk
    public <A extends Api.AnyClient, T extends PendingApiCall.ApiMethodImpl<? extends ApiResult, A>> T
    execute(@NonNull T apiMethod) {
        throw new UnsupportedOperationException();
    }

    @NonNull
    @KeepForSdk
    public <C extends Api.GmsClient> C
    getClient(@NonNull Api.ClientKeyBase<C> key) {
        throw new UnsupportedOperationException();
    }

    @KeepForSdk
    public Looper
    getLooper() {
        throw new UnsupportedOperationException();
    }

    @KeepForSdk
    public Context
    getContext() {
        throw new UnsupportedOperationException();
    }

    @KeepForSdk
    public boolean
    hasApi(@NonNull Api<?> api) {
        throw new UnsupportedOperationException();
    }

    @KeepForSdk
    public void
    reconnect() {
        throw new UnsupportedOperationException();
    }

    @KeepForSdk
    public boolean
    signIn(SignInListener listener) {
        throw new UnsupportedOperationException();
    }

    @KeepForSdk
    public <L> ListenerHolder<L>
    registerListener(@NonNull L listener) {
        throw new UnsupportedOperationException();
    }

    public void removeTransformedResult(TransformedResult result) {
        throw new UnsupportedOperationException();
    }

    public void addTransformedResult(TransformedResult result) {
        throw new UnsupportedOperationException();
    }

    /**
     * Listener management and connection control are abstract; build returns a ClientCallbacks
     * instance as the concrete client, so that class supplies them.
     */
    public abstract void
    registerConnectionFailedListener(@NonNull ConnectionFailedListener listener);

    public abstract boolean
    hasConnectionFailedListener(@NonNull ConnectionFailedListener listener);

    public abstract void
    unregisterConnectionFailedListener(@NonNull ConnectionFailedListener listener);

    public abstract void connect();

    public abstract ConnectionResult connectNow();

    public abstract void disconnect();

    public abstract void dump(String prefix, FileDescriptor fileDescriptor, PrintWriter printWriter, String[] args);

    public abstract boolean isConnected();

    public abstract boolean isConnecting();

    public abstract void registerConnectionCallbacks(
            @NonNull ConnectionCallbacks callbacks);

    public abstract boolean hasConnectionCallbacks(
            @NonNull ConnectionCallbacks callbacks);

    public abstract void unregisterConnectionCallbacks(
            @NonNull ConnectionCallbacks callbacks);

    @NonNull
    public abstract ConnectionResult getConnectionResult(@NonNull Api<?> api);

    public abstract boolean isApiConnected(@NonNull Api<?> api);

    public abstract PendingResult<Status> clearDefaultAccount();

    public abstract void signOut();

    public abstract ConnectionResult blockingConnect(long timeout, @NonNull TimeUnit units);

    public abstract void
    stopAutoManage(@NonNull FragmentActivity activity);

    /**
     * build hands the builder's failure listeners to the client it creates.
     */
    public interface ConnectionFailedListener {
        void onConnectionFailed(@NonNull ConnectionResult connectionResult);
    }

    /**
     * The two cause codes are the values the cause argument of onConnectionSuspended is compared
     * against.
     */
    public interface ConnectionCallbacks {

        int CAUSE_SERVICE_DISCONNECTED = 1;

        int CAUSE_NETWORK_LOST = 2;

        void onConnected(@Nullable Bundle bundle);

        void onConnectionSuspended(int cause);
    }

    /**
     * Builder to help construct the {@link ApiClient2}.
     */
    @KeepForSdk
    public static final class Builder {
        /**
         * scopes holds every requested scope, while impliedScopes holds only scopes implied by
         * APIs added through addApi2 or addApiWithOptions. build compares the two to detect extras
         * added by addScope or addScopeNames.
         */
        public final Set<Scope> scopes = new HashSet<>();
        public final Set<Scope> impliedScopes = new HashSet<>();
        public final Context context;
        /**
         * Options per added API, where a null value marks an API added without options; adding the
         * same API again replaces its entry.
         */
        public final Map<Api<?>, Api.ApiOptions> apiOptions = new ArrayMap<>();
        /**
         * Per-API resolved scopes, filled only by addApiWithScopes and addApiWithOptionsAndScopes;
         * build treats an API's entry as its scope flag.
         */
        public final Map<Api<?>, ClientSettings.ResolvedScopes> clientSettings = new ArrayMap<>();
        public final ArrayList<ConnectionCallbacks> connectionCallbacks = new ArrayList<>();
        public final ArrayList<ConnectionFailedListener> connectionFailedListeners = new ArrayList<>();
        public int gravityForPopups;
        public View viewForPopups;
        public boolean allowAccountless = false;
        public boolean usePendingSignIn = false;
        public String packageName;
        public String contextClassName;
        public Account account;
        /**
         * The availability helper and sign-in client builder are passed unchanged to
         * ClientCallbacks by build.
         */
        public ApiAvailability noOptions = ApiAvailability.getInstance();
        public Api.ClientBuilder<? extends SignInClient, SignInOptions> clientBuilder = SignInApi.clientBuilder;
        /**
         * Looper the built clients run on; it defaults to the context's main looper and setHandler
         * replaces it.
         */
        public Looper looper;

        /**
         * Default constructor.
         */
        @KeepForSdk
        public Builder(@NonNull Context context) {
            this.context = context;
            looper = context.getMainLooper();
            // Package name and context class name are captured here so createClientSettings can
            // pass them into ClientSettings.
            packageName = context.getPackageName();
            contextClassName = context.getClass().getName();
        }

        /**
         * Use to specify callbacks and a listener for the construction of the connection.
         */
        @KeepForSdk
        public Builder(
                @NonNull Context context,
                @NonNull ConnectionCallbacks callbacks,
                @NonNull ConnectionFailedListener connectionFailedListener
        ) {
            this(context);
            // Each listener is checked by Preconditions before it is added, so both lists start
            // with exactly one entry from this constructor.
            Preconditions.checkNotNull(callbacks, "Must provide a connected listener");
            connectionCallbacks.add(callbacks);
            Preconditions.checkNotNull(
                    connectionFailedListener, "Must provide a connection failed listener");
            connectionFailedListeners.add(connectionFailedListener);
        }

        // Stores the api's implied scopes together with the extra scopes for that api
        private <O extends Api.ApiOptions> void putClientSettings(Api<O> api, O options, Scope... scopeArray) {
            // Starts from the scopes the API implies for these options and adds the extras, with
            // the HashSet dropping duplicates. A later call for the same API replaces its entry,
            // and unlike addApi2 nothing is added to scopes or impliedScopes.
            HashSet scopeSet = new HashSet(api.getCapabilities().getImpliedScopes(options));
            for (Scope scope : scopeArray) {
                scopeSet.add(scope);
            }
            clientSettings.put(api, new ClientSettings.ResolvedScopes(scopeSet));
        }

        /**
         * Builds a {@link ApiClient2} object with the specified options.
         */
        public final ApiClient2 build() {
            // An empty API map is rejected before any settings or clients are created.
            Preconditions
                    .checkArgument(!apiOptions.isEmpty(), "must call addApi() to add at least one API");
            ClientSettings clientSettings = createClientSettings();
            // Ends as the single API whose client requires platform services, or stays null if
            // none does.
            Api api = null;
            Map resolvedScopesByApi = clientSettings.getApiOptions();
            Map scopeFlagsByApi = new ArrayMap();
            Map clientsByKey = new ArrayMap();
            ArrayList<ConnectionCallbacksImpl2> callbacksImpls = new ArrayList<>();
            boolean hasPriorityOptions = false;

            for (Api currentApi : apiOptions.keySet()) {
                Object options = apiOptions.get(currentApi);
                // An API counts as scoped when the settings' per-API map has an entry for it; the
                // flag goes both into scopeFlagsByApi and into that API's callbacks object.
                boolean hasResolvedScopes = resolvedScopesByApi.get(currentApi) != null;
                scopeFlagsByApi.put(currentApi, hasResolvedScopes);
                // One callbacks object serves as both the connected and the failed callback of
                // that API's client.
                ConnectionCallbacksImpl2 connectionCallbacksImpl = new ConnectionCallbacksImpl2(currentApi, hasResolvedScopes);
                callbacksImpls.add(connectionCallbacksImpl);
                Api.ClientBuilder simpleClientBuilder = currentApi.getClientBuilder();
                Api.GmsClient buildClient = simpleClientBuilder
                        .buildClient(context, looper, clientSettings, options, connectionCallbacksImpl, connectionCallbacksImpl);
                clientsByKey.put(currentApi.getClientKey(), buildClient);
                // Each API whose builder allows one connection overwrites the flag, so only the
                // last such API in map iteration order decides it; the flag is true when that API
                // was given non-null options.
                if (simpleClientBuilder.getMaxConnections() == 1) {
                    hasPriorityOptions = options != null;
                }

                // Only one api may require Google Play services
                if (buildClient.requiresGooglePlayServices()) {
                    // A second API requiring platform services fails the build. For example, with
                    // A added and then B, both requiring it, and A iterated first, the message
                    // reads "B cannot be used with A".
                    if (api == null) {
                        api = currentApi;
                    } else {
                        String name = currentApi.getName();
                        String otherName = api.getName();
                        // Capacity 21 is the length of " cannot be used with "; it only presizes
                        // the StringBuilder.
                        throw new IllegalStateException(
                                new StringBuilder(String.valueOf(name).length() + 21 + String.valueOf(otherName).length()).append(name)
                                        .append(" cannot be used with ")
                                        .append(otherName)
                                        .toString());
                    }
                }
            }

            // With a platform-service API present, account and extra scopes must come from its
            // sign-in options. For example, addScope with a scope no added API implies makes
            // scopes differ from impliedScopes and fails the second check.
            if (api != null) {
                if (hasPriorityOptions) {
                    String apiName = api.getName();
                    // Capacity 82 is the combined length of the two fixed text parts (11 plus 71).
                    throw new IllegalStateException(
                            new StringBuilder(String.valueOf(apiName).length() + 82).append("With using ")
                                    .append(apiName)
                                    .append(", GamesOptions can only be specified within GoogleSignInOptions.Builder")
                                    .toString());
                }
                Preconditions.checkState(
                        account == null,
                        "Must not set an account in GoogleApiClient.Builder when using %s. Set account in GoogleSignInOptions.Builder instead",
                        api.getName());
                Preconditions.checkState(
                        scopes.equals(impliedScopes),
                        "Must not set scopes in GoogleApiClient.Builder when using %s. Set account in GoogleSignInOptions.Builder instead.",
                        api.getName());
            }
            // The session code is derived from all built clients and passed into ClientCallbacks
            // along with them.
            int computeSessionCode = ClientCallbacks
                    .computeSessionCode(clientsByKey.values(), true);

            // Each client gets its own new ReentrantLock; autoManageId and the trailing false are
            // passed through as they stand.
            ClientCallbacks clientCallbacks = new ClientCallbacks(
                    context,
                    new ReentrantLock(),
                    looper,
                    clientSettings,
                    noOptions,
                    clientBuilder,
                    scopeFlagsByApi,
                    connectionCallbacks,
                    connectionFailedListeners,
                    clientsByKey,
                    autoManageId,
                    computeSessionCode,
                    callbacksImpls,
                    false
            );
            // Registration locks the shared set, as dumpAll does, because a WeakHashMap-backed set
            // is not synchronized by itself.
            synchronized (getClientSet()) {
                getClientSet().add(clientCallbacks);
            }
            // autoManageId stays -1 unless enableAutoManage ran, so only then is the client passed
            // to the auto-manage helper for the stored activity, together with the optional
            // failure listener.
            if (autoManageId >= 0) {
                AutoManageHelper.getInstance(lifecycleFragment).manageClient(autoManageId, clientCallbacks, connectionFailedListener);
            }
            return clientCallbacks;
        }

        /**
         * Add the desired API and its implied scopes to be used for this {@link ApiClient2}.
         *
         * @param api an {@link Api} to use for this client.
         */
        public final Builder addApi2(@NonNull Api<? extends Api.ApiOptions.ApiOptionsMarker> api) {
            // The API gets a null options entry, and the scopes it implies with null options go
            // into both scope sets, so build never counts them as extras.
            Preconditions.checkNotNull(api, "Api must not be null");
            this.apiOptions.put(api, null);
            List<Scope> impliedScopes = api.getCapabilities().getImpliedScopes(null);
            this.impliedScopes.addAll(impliedScopes);
            this.scopes.addAll(impliedScopes);
            return this;
        }

        public final <O extends Api.ApiOptions.ApiOptionsBase> Builder
        addApiWithOptions(@NonNull Api<O> api, @NonNull O options) {
            Preconditions.checkNotNull(api, "Api must not be null");
            Preconditions.checkNotNull(options, "Null options are not permitted for this Api");
            // Implied scopes depend on the given options and again go into both sets, keeping them
            // out of the extras check in build.
            this.apiOptions.put(api, options);
            List<Scope> impliedScopes = api.getCapabilities().getImpliedScopes(options);
            this.impliedScopes.addAll(impliedScopes);
            this.scopes.addAll(impliedScopes);
            return this;
        }

        public final <O extends Api.ApiOptions.ApiOptionsBase> Builder addApiWithOptionsAndScopes(
                @NonNull Api<O> api,
                @NonNull O options,
                Scope... scopes
        ) {
            Preconditions.checkNotNull(api, "Api must not be null");
            Preconditions.checkNotNull(options, "Null options are not permitted for this Api");
            // Scopes given here go only to the per-API settings via putClientSettings, not into
            // scopes or impliedScopes.
            apiOptions.put(api, options);
            putClientSettings(api, options, scopes);
            return this;
        }

        /**
         * Add an additional set of OAuth 2.0 scopes to an Api with implied scopes.
         *
         * @param api    an {@link Api} to use for this client.
         * @param scopes the {@link Scope}s to request for this {@link ApiClient2}.
         */
        public final Builder addApiWithScopes(
                @NonNull Api<? extends Api.ApiOptions.ApiOptionsMarker> api,
                Scope... scopes
        ) {
            Preconditions.checkNotNull(api, "Api must not be null");
            // Same as addApiWithOptionsAndScopes but with null options, so the implied scopes are
            // those for null options.
            apiOptions.put(api, null);
            putClientSettings(api, null, scopes);
            return this;
        }

        public final Builder addConnectionCallbacks(
                @NonNull ConnectionCallbacks connectionCallbacks) {
            Preconditions
                    .checkNotNull(connectionCallbacks, "Listener must not be null");
            // Duplicates are kept; build passes the whole list to the client.
            this.connectionCallbacks.add(connectionCallbacks);
            return this;
        }

        /**
         * Add a {@link ConnectionFailedListener} to listen for connection failures.
         */
        public final Builder addConnectionFailedListener(
                @NonNull
                        ConnectionFailedListener connectionFailedListener) {
            Preconditions
                    .checkNotNull(connectionFailedListener, "Listener must not be null");
            this.connectionFailedListeners.add(connectionFailedListener);
            return this;
        }

        public final Builder addScope(@NonNull Scope scope) {
            Preconditions.checkNotNull(scope, "Scope must not be null");
            // Scopes added here count as extras, so build fails if an API requiring platform
            // services was also added.
            scopes.add(scope);
            return this;
        }

        /**
         * Convert an array of scope strings to {@link Scope}s and add them to the requested
         * scopes.
         *
         * @param scopeArray an array of scope URIs to add to those requested
         */
        @KeepForSdk
        public final Builder addScopeNames(String[] scopeArray) {
            // A null array throws NullPointerException when the loop starts, and each name becomes
            // a Scope with no check here.
            for (String scopeName : scopeArray) {
                scopes.add(new Scope(scopeName));
            }
            return this;
        }

        @KeepForSdk
        @VisibleForTesting
        public final ClientSettings createClientSettings() {
            // Without SignInApi.API in the map, the default sign-in options are used.
            SignInOptions defaultOptions = SignInOptions.defaultOptions;
            // If SignInApi.API was added without options, the map value is null. That null is
            // passed on instead of DEFAULT.
            SignInOptions signInOptions = apiOptions.containsKey(SignInApi.API)
                    ? (SignInOptions) apiOptions.get(SignInApi.API)
                    : defaultOptions;
            // Settings are built from the builder's current account, scopes, per-API scopes, popup
            // settings and package info, so setters called after build do not affect a built
            // client.
            return new ClientSettings(account, scopes, clientSettings, gravityForPopups,
                    viewForPopups, packageName, contextClassName, signInOptions, false);
        }

        /**
         * Lets the given activity auto-manage the built client under a non-negative id.
         */
        public final Builder enableAutoManage(@NonNull FragmentActivity fragmentActivity, int id, @Nullable ConnectionFailedListener connectionFailedListener) {
            // The helper wraps the activity before the id is checked; a negative id is rejected
            // before any field is set, leaving the auto-manage state unchanged.
            ActivityHelper activityHelper = new ActivityHelper(fragmentActivity);
            Preconditions.checkArgument(id >= 0, "clientId must be non-negative");
            this.autoManageId = id;
            this.connectionFailedListener = connectionFailedListener;
            this.lifecycleFragment = activityHelper;
            return this;
        }

        public final Builder enableAutoManageDefaultId(@NonNull FragmentActivity fragmentActivity, @Nullable ConnectionFailedListener connectionFailedListener) {
            // Uses id 0.
            return enableAutoManage(fragmentActivity, 0, connectionFailedListener);
        }

        /**
         * Sets the gravity used for temporary popups.
         *
         * @param gravity the gravity used for placing temporary popups on the screen
         */
        public final Builder setGravityForPopups(int gravity) {
            gravityForPopups = gravity;
            return this;
        }

        /**
         * Specifies the account to associate the client session with.
         *
         * @param accountName the account to associate the client session with
         */
        public final Builder setAccountName(String accountName) {
            // A null name clears any account; any other name gets the account type "com.google".
            if (accountName == null) {
                account = null;
            } else {
                this.account = new Account(accountName, "com.google");
            }
            return this;
        }

        public final Builder setHandler(@NonNull Handler handler) {
            Preconditions.checkNotNull(handler, "Handler must not be null");
            // Only the handler's looper is kept.
            looper = handler.getLooper();
            return this;
        }

        public final Builder setViewForPopups(@NonNull View viewForPopups) {
            Preconditions.checkNotNull(viewForPopups, "View must not be null");
            this.viewForPopups = viewForPopups;
            return this;
        }

        public final Builder setDefaultAccount() {
            return setAccountName(ApiClient2.DEFAULT_ACCOUNT);
        }

        /**
         * Set by enableAutoManage and read by build, where an autoManageId of -1 means auto-manage
         * was not requested.
         */
        public ActivityHelper lifecycleFragment;
        public ConnectionFailedListener connectionFailedListener;
        public int autoManageId = -1;
    }
}
