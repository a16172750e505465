/*
 * Wraps one Api and its options into a client that hands each call to a shared
 * ApiConnectionManager, which is obtained per application context. Each constructor fills the same
 * final fields, derives an ApiKey from the api and options, and takes an instanceId from the
 * manager. Read, write and best-effort calls differ only in the type code they pass: 0, 2 or 1.
 * Calls go either through setup, which submits an ApiMethodImpl and returns it, or through
 * setupWithResult, which returns a Task completed through a TaskCompletionSource. Settings
 * supplies the looper and StatusExceptionConverter2, with defaults filled in by its Builder.
 */
package api.client.internal;

import android.accounts.Account;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import app.lifecycle.internal.ApiConnectionManager;
import app.lifecycle.internal.ApiKey;
import app.lifecycle.internal.ApiStatusHelper;
import app.lifecycle.internal.ConnectionlessLifecycleHelper;
import app.lifecycle.internal.ErrorCallback;
import app.lifecycle.internal.ListenerHolder;
import app.lifecycle.internal.RegistrationMethods;
import app.lifecycle.internal.FeatureCall;
import app.lifecycle.internal.PendingApiCall;
import app.lifecycle.internal.ResultCallback;
import app.lifecycle.internal.SignInCoordinator;
import app.lifecycle.internal.StatusExceptionConverter;
import app.lifecycle.internal.StatusExceptionConverter2;
import app.signin.internal.ConnectionlessClient;
import app.common.rpc.ClientSettings;
import app.common.rpc.Preconditions;
import app.tasks.Task;
import app.tasks.TaskCompletionSource;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.api.GoogleApiActivity;
import com.google.android.gms.common.api.Scope;

import java.util.Collections;
import java.util.Set;

@KeepForSdk
public class ApiClient<O extends Api.ApiOptions> {
    /**
     * Always the application context, never the Context or Activity passed in, so the client keeps
     * no Activity itself.
     */
    public final Context appContext;

    public final Api<O> api;

    public final O options;

    /**
     * Built from the api plus the options in most constructors, but from the api alone in the
     * Looper-only constructor.
     */
    public final ApiKey<O> apiKey;

    public final Looper looper;

    /**
     * Taken from manager.allocateRequestId() once the manager is known, so it is set only after
     * the manager field.
     */
    public final int instanceId;

    public final ApiClient2 clientHelper;

    public final ApiConnectionManager manager;

    /**
     * Handed to the manager with every setupWithResult call; defaults to a new
     * StatusExceptionConverter when none is given.
     */
    public final StatusExceptionConverter2 statusMapper;

    @KeepForSdk
    @Deprecated
    public ApiClient(@NonNull Context context, Api<O> api, @Nullable O options, Looper looper, StatusExceptionConverter2 statusExceptionMapper) {
        // Routes through Settings.Builder, so a null looper or mapper is rejected by the builder's
        // checkNotNull before the main constructor runs.
        this(context, api, options, new Settings.Builder().setLooper(looper).setStatusExceptionMapper(statusExceptionMapper).build());
    }

    @KeepForSdk
    public ApiClient(@NonNull Context context, Api<O> api, @Nullable O options, Settings settings) {
        Preconditions.checkNotNull(context, "Null context is not permitted.");
        Preconditions.checkNotNull(api, "Api must not be null.");
        Preconditions.checkNotNull(settings, "Settings must not be null; use Settings.DEFAULT_SETTINGS instead.");
        Context appContext = context.getApplicationContext();
        this.appContext = appContext;
        this.api = api;
        this.options = options;
        this.looper = settings.looper;
        this.apiKey = ApiKey.of(api, options);
        this.clientHelper = new ConnectionlessClient<>(this);
        this.manager = ApiConnectionManager.getOrCreateInstance(appContext);
        this.instanceId = manager.allocateRequestId();
        this.statusMapper = settings.statusExceptionMapper;
        // Runs last, after every final field is assigned, because the manager receives this object
        // and reads its state.
        this.manager.scheduleClientCreation(this);
    }

    /**
     * Unlike the other constructors, options are always null, the mapper is always a fresh
     * StatusExceptionConverter, and scheduleClientCreation is not called here.
     */
    @KeepForSdk
    public ApiClient(@NonNull Context context, Api<O> api, Looper looper) {
        Preconditions.checkNotNull(context, "Null context is not permitted.");
        Preconditions.checkNotNull(api, "Api must not be null.");
        Preconditions.checkNotNull(looper, "Looper must not be null.");
        this.appContext = context.getApplicationContext();
        this.api = api;
        this.options = null;
        this.looper = looper;
        this.apiKey = ApiKey.of(api);
        this.clientHelper = new ConnectionlessClient<>(this);
        this.manager = ApiConnectionManager.getOrCreateInstance(this.appContext);
        this.instanceId = manager.allocateRequestId();
        this.statusMapper = new StatusExceptionConverter();
    }

    @KeepForSdk
    @Deprecated
    public ApiClient(@NonNull Context context, Api<O> api, @Nullable O options, StatusExceptionConverter2 statusExceptionMapper) {
        // No looper is set, so Settings.build falls back to Looper.getMainLooper().
        this(context, api, options, new Settings.Builder().setStatusExceptionMapper(statusExceptionMapper).build());
    }

    @KeepForSdk
    @Deprecated
    public ApiClient(@NonNull Activity activity, Api<O> api, @Nullable O options, StatusExceptionConverter2 statusExceptionMapper) {
        // Uses the activity's main looper explicitly rather than the build default.
        this(activity, api, options, new Settings.Builder().setStatusExceptionMapper(statusExceptionMapper).setLooper(activity.getMainLooper()).build());
    }

    /**
     * Same setup as the Context constructor, except that it attaches a lifecycle helper to the
     * activity before scheduling creation.
     */
    @KeepForSdk
    @MainThread
    public ApiClient(@NonNull Activity activity, Api<O> api, @Nullable O options, Settings settings) {
        Preconditions.checkNotNull(activity, "Null activity is not permitted.");
        Preconditions.checkNotNull(api, "Api must not be null.");
        Preconditions.checkNotNull(settings, "Settings must not be null; use Settings.DEFAULT_SETTINGS instead.");
        this.appContext = activity.getApplicationContext();
        this.api = api;
        this.options = options;
        this.looper = settings.looper;
        this.apiKey = ApiKey.of(api, options);
        this.clientHelper = new ConnectionlessClient<>(this);
        this.manager = ApiConnectionManager.getOrCreateInstance(this.appContext);
        this.instanceId = manager.allocateRequestId();
        this.statusMapper = settings.statusExceptionMapper;
        // A GoogleApiActivity gets no ConnectionlessLifecycleHelper; any other activity gets one
        // tied to this manager and apiKey.
        if (!(activity instanceof GoogleApiActivity))
            ConnectionlessLifecycleHelper.attach(activity, manager, apiKey);
        manager.scheduleClientCreation(this);
    }

    @KeepForSdk
    public <A extends Api.AnyClient> Task<Void> registerListener(@NonNull RegistrationMethods<A, ?> holders) {
        Preconditions.checkNotNull(holders);
        // Both halves must still hold a listener key; a null key means the holder was released and
        // checkNotNull throws with this message.
        Preconditions.checkNotNull(holders.registerCallback.getListenerKey(), "Listener has already been released.");
        Preconditions.checkNotNull(holders.unregisterCallback.getListenerKey(), "Listener has already been released.");
        // The raw-type double casts widen the client type A to Api.AnyClient so both callbacks fit
        // the manager's signature.
        return manager.submitCallbackRequest(this,
                (ResultCallback<Api.AnyClient, ?>) (ResultCallback) holders.registerCallback,
                (ErrorCallback<Api.AnyClient, ?>) (ErrorCallback) holders.unregisterCallback);
    }

    @KeepForSdk
    public <A extends Api.AnyClient, T extends PendingApiCall.ApiMethodImpl<? extends ApiResult, A>> T doBestEffortWrite(@NonNull T holders) {
        // Type code 1 marks best-effort; the same holders object is returned so the caller can
        // track its result.
        setup(1, holders);
        return holders;
    }

    @KeepForSdk
    public <TResult, A extends Api.AnyClient> Task<TResult> doBestEffortWithResult(FeatureCall<A, TResult> taskApiCall) {
        return setupWithResult(1, taskApiCall);
    }

    /**
     * Older form of registerListener taking the two callbacks separately instead of a
     * RegistrationMethods bundle.
     */
    @KeepForSdk
    @Deprecated
    public <A extends Api.AnyClient, T extends ResultCallback<A, ?>, U extends ErrorCallback<A, ?>> Task<Void> registerListenerWithRemoval(@NonNull T holders, U u) {
        String str;
        Preconditions.checkNotNull(holders);
        Preconditions.checkNotNull(u);
        str = "Listener has already been released.";
        Preconditions.checkNotNull(holders.getListenerKey(), str);
        Preconditions.checkNotNull(u.getListenerKey(), str);
        // Registration and unregistration must share one ListenerHolder; for example, keys from
        // two different holders make bool false, and checkArgument rejects the call.
        boolean bool = holders.getListenerKey().equals(u.getListenerKey());
        str = "Listener registration and unregistration methods must be constructed with the same ListenerHolder.";
        Preconditions.checkArgument(bool, str);
        return manager.submitCallbackRequest(this, (ResultCallback) holders, (ErrorCallback) u);
    }

    @KeepForSdk
    public Task<Boolean> unregisterListener(@NonNull ListenerHolder.ListenerKey<?> holders) {
        String str = "Listener key cannot be null.";
        Preconditions.checkNotNull(holders, str);
        // Unlike the registration calls, this returns a Task<Boolean> from submitBooleanRequest
        // rather than Task<Void>.
        return manager.submitBooleanRequest(this, holders);
    }

    @KeepForSdk
    public <A extends Api.AnyClient, T extends PendingApiCall.ApiMethodImpl<? extends ApiResult, A>> T doRead(@NonNull T holders) {
        // Type code 0 marks a read; doWrite below uses 2 and the best-effort variants use 1.
        setup(0, holders);
        return holders;
    }

    @KeepForSdk
    public <TResult, A extends Api.AnyClient> Task<TResult> doReadWithResult(FeatureCall<A, TResult> taskApiCall) {
        return setupWithResult(0, taskApiCall);
    }

    @KeepForSdk
    public <A extends Api.AnyClient, T extends PendingApiCall.ApiMethodImpl<? extends ApiResult, A>> T doWrite(@NonNull T holders) {
        setup(2, holders);
        return holders;
    }

    @KeepForSdk
    public <TResult, A extends Api.AnyClient> Task<TResult> doWriteWithResult(FeatureCall<A, TResult> taskApiCall) {
        return setupWithResult(2, taskApiCall);
    }

    @KeepForSdk
    public O getOptions() {
        return this.options;
    }

    public final Api<O> getApi() {
        return this.api;
    }

    @KeepForSdk
    public Context getAppContext() {
        return this.appContext;
    }

    public final int getInstanceId() {
        return this.instanceId;
    }

    @KeepForSdk
    public ApiClient2 getClientConnection() {
        return this.clientHelper;
    }

    @KeepForSdk
    public Task<Boolean> checkAvailability() {
        // Delegates to the manager's isApiRegistered, so the answer arrives asynchronously as a
        // Task.
        return manager.isApiRegistered(this);
    }

    private final <T extends PendingApiCall.ApiMethodImpl<? extends ApiResult, A>, A extends Api.AnyClient> T setup(int type, @NonNull T holders) {
        // validate() runs on the caller's thread before the call is handed to the manager.
        holders.validate();
        manager.submitRequest(this, type, (PendingApiCall.ApiMethodImpl) holders);
        return holders;
    }

    private final <TResult, A extends Api.AnyClient> Task<TResult> setupWithResult(final int type, @NonNull final FeatureCall<A, TResult> callbackMediators) {
        // The manager is given the source to complete; the caller only ever sees its Task, which
        // is returned immediately, before any result exists.
        TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
        manager.submitRequestWithResult(this, type, (FeatureCall) callbackMediators, taskCompletionSource, this.statusMapper);
        return taskCompletionSource.getTask();
    }

    @KeepForSdk
    public Looper getLooper() {
        return this.looper;
    }

    @KeepForSdk
    public ClientSettings.Builder createClientSettingsBuilder() {
        ClientSettings.Builder builder = new ClientSettings.Builder();
        // The account comes from the signed-in account if there is one, else from account options.
        O options = this.options;
        GoogleSignInAccount signInAccount;
        Account account;
        // The signed-in account wins only when it is non-null; GoogleSignInOptions with a null
        // account fall through to the AccountOptions check, and any other options give a null
        // account.
        if (options instanceof Api.ApiOptions.GoogleSignInOptions
                && (signInAccount = ((Api.ApiOptions.GoogleSignInOptions) options).getGoogleSignInAccount()) != null) {
            account = signInAccount.getAccount();
        } else {
            O accountOptions = this.options;
            account = accountOptions instanceof Api.ApiOptions.AccountOptions
                    ? ((Api.ApiOptions.AccountOptions) accountOptions).getAccount() : null;
        }
        ClientSettings.Builder accountBuilder = builder.setAccount(account);
        O scopeOptions = this.options;
        GoogleSignInAccount scopeAccount;
        Set<Scope> scopes;
        // Scopes follow the same signed-in-account test as the account, so without a signed-in
        // account the builder gets Collections.emptySet() rather than null.
        if (scopeOptions instanceof Api.ApiOptions.GoogleSignInOptions
                && (scopeAccount = ((Api.ApiOptions.GoogleSignInOptions) scopeOptions).getGoogleSignInAccount()) != null) {
            scopes = scopeAccount.o000OOo();
        } else {
            scopes = Collections.emptySet();
        }
        // Records the application context's class name and package name alongside the account and
        // scopes.
        return accountBuilder.addScopes(scopes).setRealClientClassName(this.appContext.getClass().getName()).setRealClientPackageName(this.appContext.getPackageName());
    }

    /**
     * Builds fresh ClientSettings for each call, so the account and scopes reflect the options at
     * that moment.
     */
    @WorkerThread
    public Api.GmsClient createClient(Looper looper, ApiConnectionManager.ClientState<O> listener) {
        ClientSettings build = this.createClientSettingsBuilder().build();
        // The same ClientState is passed for both listener parameters of buildClient, along with
        // this client's options.
        return this.api.getClientBuilder().buildClient(this.appContext, looper, build, this.options, listener, listener);
    }

    public SignInCoordinator createHandlerClient(Context context, Handler handler) {
        // Builds its own ClientSettings from the same builder that createClient uses, so both see
        // the same account and scopes.
        return new SignInCoordinator(context, handler, createClientSettingsBuilder().build());
    }

    public final ApiKey<O> getApiKey() {
        return this.apiKey;
    }

    @KeepForSdk
    public <L> ListenerHolder<L> createListenerHolder(@NonNull L listener, String listenerType) {
        // Listener holders are bound to this client's looper, not to any looper the caller may be
        // on.
        return ApiStatusHelper.createListenerHolder(listener, this.looper, listenerType);
    }

    @KeepForSdk
    public static class Settings {
        /**
         * Built when the class loads, so it always carries the main looper and a new
         * StatusExceptionConverter.
         */
        @KeepForSdk
        public static final Settings DEFAULT_SETTINGS = new Builder().build();

        public final StatusExceptionConverter2 statusExceptionMapper;

        public final Looper looper;

        // The account argument is not kept.
        @KeepForSdk
        public Settings(StatusExceptionConverter2 statusExceptionMapper, Account account, Looper looper) {
            this.statusExceptionMapper = statusExceptionMapper;
            this.looper = looper;
        }

        public Settings(StatusExceptionConverter2 statusExceptionMapper, Account account, Looper looper, SettingsExtension extension) {
            // Delegates to the three-argument constructor with a null account; the looper and
            // mapper are kept as given.
            this(statusExceptionMapper, null, looper);
        }

        @KeepForSdk
        public static class Builder {

            public StatusExceptionConverter2 statusExceptionMapper;

            public Looper looper;

            @KeepForSdk
            public Builder() {}

            @KeepForSdk
            public Builder setStatusExceptionMapper(StatusExceptionConverter2 statusExceptionMapper) {
                // Rejects null here so that a null can only reach build() when the setter was
                // never called.
                Preconditions.checkNotNull(statusExceptionMapper,
                        "StatusExceptionMapper must not be null.");
                this.statusExceptionMapper = statusExceptionMapper;
                return this;
            }

            @KeepForSdk
            public Builder setLooper(Looper looper) {
                Preconditions.checkNotNull(looper, "Looper must not be null.");
                this.looper = looper;
                return this;
            }

            @KeepForSdk
            public Settings build() {
                // A mapper that was never set becomes a new StatusExceptionConverter; for example,
                // new Builder().build() gives that converter plus the main looper.
                if (this.statusExceptionMapper == null)
                    this.statusExceptionMapper = new StatusExceptionConverter();
                // The fallback is Looper.getMainLooper(), so clients built without a looper
                // deliver on the main thread.
                if (this.looper == null)
                    this.looper = Looper.getMainLooper();
                // The built Settings keeps only the mapper and looper; the account and extension
                // passed here are both null.
                return new Settings(this.statusExceptionMapper, null, this.looper, null);
            }
        }
    }
}
