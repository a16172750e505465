package app.lifecycle.internal;

import app.signin.internal.PendingResultRegistry;
import app.signin.internal.ClientStateResumeTask;

import app.signin.internal.RemoteCallHandler;

import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.collection.ArrayMap;
import androidx.collection.ArraySet;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.UnsupportedApiCallException;

import app.drawable.layer.CallbackHandler;
import app.availability.ApiAvailability;
import api.client.internal.Api;
import api.client.internal.ApiClient;
import api.client.internal.ApiClient2;
import api.client.internal.ApiResult;
import app.common.rpc.AccountAccessor;
import app.common.rpc.TypedServiceClient;
import app.common.rpc.AvailabilityCache;
import app.common.rpc.BaseClient;
import app.common.rpc.ObjectUtils;
import app.common.rpc.Preconditions;
import lib.play.services.core.common.util.ArrayUtils;
import lib.play.services.core.common.util.VersionUtils;
import app.signin.SignInClient;
import app.tasks.Task;
import app.tasks.TaskCompletionSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.annotation.concurrent.GuardedBy;

@KeepForSdk
public class ApiConnectionManager implements Handler.Callback {
    @GuardedBy("lock")
    public static ApiConnectionManager instance;
    public static final Status signOutStatus = new Status(4, "Sign-out occurred while this API call was in progress.");
    public static final Status notSignedInStatus = new Status(4, "The user must be signed in to make this API call.");
    public static final Object lock = new Object();
    /**
     * Short delay for reconnect and feature retries, long delay for giving up, and the
     * idle-disconnect timeout.
     */
    public long delayShortMs = 5000L;
    public long delayLongMs = 120000L;
    public long availabilityTimeoutMs = 10000L;
    /**
     * Request ids start at 1.
     */
    public final AtomicInteger nextRequestId = new AtomicInteger(1);
    public final AtomicInteger sessionCounter = new AtomicInteger(0);
    /**
     * All writes shown happen on the handler thread. The concurrent map lets
     * getSignInPendingIntent and other callers read it from any thread.
     */
    public final Map<ApiKey<?>, ClientState<?>> clientStates = new ConcurrentHashMap<>(5, 0.75F, 1);
    @GuardedBy("lock")
    public ConnectionlessLifecycleHelper activeConnectionSet = null;
    @GuardedBy("lock")
    public final Set<ApiKey<?>> authorizedKeys = new ArraySet<>();
    public final Set<ApiKey<?>> pendingRemovals = new ArraySet<>();
    public final Context appContext;
    public final Handler handler;
    public final ApiAvailability availability;
    public final AvailabilityCache availabilityHelper;

    /**
     * Initial setup is posted as message 6, so it runs on the handler thread after construction.
     */
    @KeepForSdk
    public ApiConnectionManager(Context context, Looper looper, ApiAvailability availability) {
        this.appContext = context;
        this.handler = new CallbackHandler(looper, this);
        this.availability = availability;
        this.availabilityHelper = new AvailabilityCache(availability);
        Handler handler = this.handler;
        handler.sendMessage(handler.obtainMessage(6));
    }

    /**
     * Bumping the counter makes sign-in calls submitted earlier but not yet handled fail at
     * dispatch. The removal message goes to the front so sign-in states are dropped before any
     * queued call reaches them.
     */
    @KeepForSdk
    public static void invalidateSessions() {
        synchronized (lock) {
            if (instance != null) {
                ApiConnectionManager manager = instance;
                manager.sessionCounter.incrementAndGet();
                manager.handler.sendMessageAtFrontOfQueue(manager.handler.obtainMessage(10));
            }
        }
    }

    public static Handler getHandler(ApiConnectionManager manager) {
        return manager.handler;
    }

    /**
     * Lazily creates the single manager on its own handler thread. Only the application context is
     * kept, not the context the caller passed.
     */
    public static ApiConnectionManager getOrCreateInstance(Context context) {
        synchronized (lock) {
            if (instance == null) {
                HandlerThread thread = new HandlerThread("GoogleApiHandler", 9);
                thread.start();
                Looper looper = thread.getLooper();
                instance = new ApiConnectionManager(context.getApplicationContext(), looper, ApiAvailability.getInstance());
            }
            return instance;
        }
    }

    public static Context getContext(ApiConnectionManager manager) {
        return manager.appContext;
    }

    @WorkerThread
    private final void ensureClientState(ApiClient<?> apiClient) {
        ApiKey<?> apiKey = apiClient.getApiKey();
        ClientState<?> state = this.clientStates.get(apiKey);
        if (state == null) {
            state = new ClientState<>(apiClient);
            this.clientStates.put(apiKey, state);
        }
        // Sign-in clients are remembered here so the next message 10 removes their state and signs
        // them out.
        if (state.requiresSignIn()) {
            this.pendingRemovals.add(apiKey);
        }
        state.connect();
    }

    public static ApiConnectionManager getInstance() {
        synchronized (lock) {
            Preconditions.checkNotNull(instance, "Must guarantee manager is non-null before using getInstance");
            return instance;
        }
    }

    public static Object getLock() {
        return lock;
    }

    public static long getDelayLongMs(ApiConnectionManager manager) {
        return manager.delayLongMs;
    }

    public static long getDelayShortMs(ApiConnectionManager manager) {
        return manager.delayShortMs;
    }

    public static Status getNotSignedInStatus() {
        return notSignedInStatus;
    }

    public static ConnectionlessLifecycleHelper getActiveConnectionSet(ApiConnectionManager manager) {
        return manager.activeConnectionSet;
    }

    public static AvailabilityCache getAvailabilityHelper(ApiConnectionManager manager) {
        return manager.availabilityHelper;
    }

    public static Set getAuthorizedKeys(ApiConnectionManager manager) {
        return manager.authorizedKeys;
    }

    public static long getAvailabilityTimeout(ApiConnectionManager manager) {
        return manager.availabilityTimeoutMs;
    }

    public static ApiAvailability getAvailabilityInstance(ApiConnectionManager manager) {
        return manager.availability;
    }

    public static Map getClientStates(ApiConnectionManager manager) {
        return manager.clientStates;
    }

    public final void scheduleClientCreation(ApiClient<?> apiClient) {
        Handler handler = this.handler;
        handler.sendMessage(handler.obtainMessage(7, apiClient));
    }

    /**
     * Same as invalidateSessions, but the removal message queues behind work already posted.
     */
    public final void flushPendingRemovals() {
        this.sessionCounter.incrementAndGet();
        Handler handler = this.handler;
        handler.sendMessage(handler.obtainMessage(10));
    }

    /**
     * Null when there is no state for the key or the client has no sign-in client.
     */
    public final PendingIntent getSignInPendingIntent(ApiKey<?> apiKey, int requestCode) {
        ClientState<?> state = this.clientStates.get(apiKey);
        if (state == null) {
            return null;
        }
        Api.GmsClient client = state.getSignInClient();
        if (client == null) {
            return null;
        }
        return PendingIntent.getActivity(this.appContext, requestCode, client.getSettingsIntent(),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Every submit method stamps the call with the session counter at submission time. The handler
     * compares it with the current value before running the call.
     */
    public final <O extends Api.ApiOptions> Task<Void> submitCallbackRequest(@NonNull ApiClient<O> apiClient,
            @NonNull ResultCallback<Api.AnyClient, ?> registerMethod,
            @NonNull ErrorCallback<Api.AnyClient, ?> unregisterMethod) {
        TaskCompletionSource<Void> taskSource = new TaskCompletionSource<>();
        RegisterCall registerCall = new RegisterCall(new RegistrationPair(registerMethod, unregisterMethod), taskSource);
        Handler handler = this.handler;
        handler.sendMessage(handler.obtainMessage(8, new MessageWrapper(registerCall, this.sessionCounter.get(), apiClient)));
        return taskSource.getTask();
    }

    public final <O extends Api.ApiOptions> Task<Boolean> submitBooleanRequest(@NonNull ApiClient<O> apiClient,
            @NonNull ListenerHolder.ListenerKey<?> listenerKey) {
        TaskCompletionSource<Boolean> taskSource = new TaskCompletionSource<>();
        UnregisterCall unregisterCall = new UnregisterCall(listenerKey, taskSource);
        Handler handler = this.handler;
        handler.sendMessage(handler.obtainMessage(13, new MessageWrapper(unregisterCall, this.sessionCounter.get(), apiClient)));
        return taskSource.getTask();
    }

    public final Task<Map<ApiKey<?>, String>> getKeyStatuses(Iterable<? extends ApiClient<?>> apiClients) {
        ApiKeyResultCollector request = new ApiKeyResultCollector(apiClients);
        Handler handler = this.handler;
        handler.sendMessage(handler.obtainMessage(2, request));
        return request.getTask();
    }

    /**
     * Only when no resolution notification could be shown are the queued calls of that client
     * failed, through message 5.
     */
    public final void handleConnectionFailure(ConnectionResult result, int clientIdentifier) {
        if (!this.tryResolveFailure(result, clientIdentifier)) {
            Handler handler = this.handler;
            handler.sendMessage(handler.obtainMessage(5, clientIdentifier, 0, result));
        }
    }

    public final <O extends Api.ApiOptions> void submitRequest(ApiClient<O> apiClient, int method,
            PendingApiCall.ApiMethodImpl<? extends ApiResult, Api.AnyClient> apiMethod) {
        ApiCallWrapper call = new ApiCallWrapper<>(method, apiMethod);
        Handler handler = this.handler;
        handler.sendMessage(handler.obtainMessage(4, new MessageWrapper(call, this.sessionCounter.get(), apiClient)));
    }

    public final <O extends Api.ApiOptions, ResultT> void submitRequestWithResult(ApiClient<O> apiClient, int method,
            FeatureCall<Api.AnyClient, ResultT> operation, TaskCompletionSource<ResultT> taskSource,
            StatusExceptionConverter2 statusConverter) {
        TaskApiCall2 call = new TaskApiCall2<>(method, operation, taskSource, statusConverter);
        Handler handler = this.handler;
        handler.sendMessage(handler.obtainMessage(4, new MessageWrapper(call, this.sessionCounter.get(), apiClient)));
    }

    /**
     * Switching to a different helper drops the keys of the previous one. Calling again with the
     * same helper adds to its keys.
     */
    public final void setActiveConnectionSet(@NonNull ConnectionlessLifecycleHelper helper) {
        synchronized (lock) {
            if (this.activeConnectionSet != helper) {
                this.activeConnectionSet = helper;
                this.authorizedKeys.clear();
            }
            this.authorizedKeys.addAll(helper.getApiKeys());
        }
    }

    /**
     * Only the current helper can clear itself, so a stale helper cannot remove a newer one.
     */
    public final void clearActiveConnectionSet(@NonNull ConnectionlessLifecycleHelper helper) {
        synchronized (lock) {
            if (this.activeConnectionSet == helper) {
                this.activeConnectionSet = null;
                this.authorizedKeys.clear();
            }
        }
    }

    public final int allocateRequestId() {
        return this.nextRequestId.getAndIncrement();
    }

    public final Task<Boolean> isApiRegistered(ApiClient<?> apiClient) {
        ApiKeyTracker tracker = new ApiKeyTracker(apiClient.getApiKey());
        Handler handler = this.handler;
        handler.sendMessage(handler.obtainMessage(14, tracker));
        return tracker.getSignalHolder().getTask();
    }

    public final boolean tryResolveFailure(ConnectionResult result, int clientIdentifier) {
        return this.availability.tryShowResolution(this.appContext, result, clientIdentifier);
    }

    public final void sendSessionSweep() {
        Handler handler = this.handler;
        handler.sendMessage(handler.obtainMessage(3));
    }

    @Override
    @WorkerThread
    public boolean handleMessage(Message message) {
        int what = message.what;
        long longTimeoutMs = 300000L;
        ClientState<?> failedState = null;
        // Every message is handled on the manager's handler thread, which is where ClientState
        // methods require to run.
        switch (what) {
            case 1:
                // A true obj uses the 10 s idle timeout, false uses 300 s. Idle-disconnect timers
                // for all current keys are re-armed with the new value.
                this.availabilityTimeoutMs = ((Boolean) message.obj).booleanValue() ? 10000L : longTimeoutMs;
                this.handler.removeMessages(12);
                for (ApiKey<?> apiKey : this.clientStates.keySet()) {
                    Handler handler = this.handler;
                    handler.sendMessageDelayed(handler.obtainMessage(12, apiKey), this.availabilityTimeoutMs);
                }
                break;
            case 2: {
                ApiKeyResultCollector request = (ApiKeyResultCollector) message.obj;
                // Each key is answered from a connected client or a cached failure. Otherwise the
                // request waits on the state until the next connection outcome.
                for (ApiKey<?> apiKey : request.getKeys()) {
                    ClientState<?> state = this.clientStates.get(apiKey);
                    if (state == null) {
                        request.onClientResult(apiKey, new ConnectionResult(13), null);
                        break;
                    }
                    if (state.isClientConnected()) {
                        request.onClientResult(apiKey, ConnectionResult.RESULT_SUCCESS, state.getClient().getEndpointPackageName());
                        continue;
                    }
                    if (state.getLastConnectionResult() != null) {
                        request.onClientResult(apiKey, state.getLastConnectionResult(), null);
                        continue;
                    }
                    state.addStatusRequest(request);
                    state.connect();
                }
                break;
            }
            // Forgets cached failures and reconnects every client.
            case 3:
                for (ClientState<?> state : this.clientStates.values()) {
                    state.clearLastConnectionResult();
                    state.connect();
                }
                break;
            case 4:
            case 8:
            case 13: {
                MessageWrapper wrapper = (MessageWrapper) message.obj;
                ClientState<?> state = this.clientStates.get(wrapper.client.getApiKey());
                // States are created lazily on the first call for a key, so callers do not need to
                // schedule creation first.
                if (state == null) {
                    this.ensureClientState(wrapper.client);
                    state = this.clientStates.get(wrapper.client.getApiKey());
                }
                // For sign-in clients, a call stamped before the latest session bump fails with
                // signOutStatus instead of running under a different account. The client is signed
                // out as well.
                if (state.requiresSignIn() && this.sessionCounter.get() != wrapper.sessionCounter) {
                    wrapper.callback.setFailure(signOutStatus);
                    state.signOut();
                    break;
                }
                state.enqueueOperation(wrapper.callback);
                break;
            }
            case 5: {
                int clientIdentifier = message.arg1;
                ConnectionResult result = (ConnectionResult) message.obj;
                for (ClientState<?> state : this.clientStates.values()) {
                    if (state.getClientIdentifier() == clientIdentifier) {
                        failedState = state;
                        break;
                    }
                }
                if (failedState != null) {
                    String errorString = this.availability.getErrorString(result.getErrorCode());
                    String errorMessage = result.getErrorMessage();
                    // 69 is the length of the fixed prefix (67) plus ": " (2). The capacity is
                    // only a starting size for the builder.
                    int capacity = String.valueOf(errorString).length() + 69 + String.valueOf(errorMessage).length();
                    String text = new StringBuilder(capacity)
                            .append("Error resolution was canceled by the user, original error message: ").append(errorString)
                            .append(": ").append(errorMessage).toString();
                    failedState.failOperations(new Status(17, text));
                    break;
                }
                Log.wtf("GoogleApiManager",
                        new StringBuilder(76).append("Could not find API instance ").append(clientIdentifier)
                                .append(" while trying to fail enqueued calls.").toString(), new Exception());
                break;
            }
            // Registers for foreground changes once, on the handler thread. An app not in the
            // background starts with the 300 s idle timeout.
            case 6:
                if (VersionUtils.isSupportedVersion()
                        && this.appContext.getApplicationContext() instanceof Application) {
                    ForegroundTracker.register((Application) this.appContext.getApplicationContext());
                    ForegroundTracker.getInstance().addListener(new ForegroundListener(this));
                    if (!ForegroundTracker.getInstance().checkInBackground(true)) {
                        this.availabilityTimeoutMs = 300000L;
                    }
                }
                break;
            case 7:
                this.ensureClientState((ApiClient<?>) message.obj);
                break;
            // Timer messages for a key whose state has since been removed are ignored.
            case 9:
                if (this.clientStates.containsKey(message.obj)) {
                    this.clientStates.get(message.obj).resumeIfResolving();
                }
                break;
            // Drops and signs out every sign-in client state recorded by ensureClientState. Those
            // clients get a fresh state on their next call.
            case 10:
                for (ApiKey<?> apiKey : this.pendingRemovals) {
                    this.clientStates.remove(apiKey).signOut();
                }
                this.pendingRemovals.clear();
                break;
            case 11:
                if (this.clientStates.containsKey(message.obj)) {
                    this.clientStates.get(message.obj).onResumeTimeout();
                }
                break;
            case 12:
                if (this.clientStates.containsKey(message.obj)) {
                    this.clientStates.get(message.obj).tryDisconnectIdle();
                }
                break;
            case 14: {
                ApiKeyTracker tracker = (ApiKeyTracker) message.obj;
                ApiKey<?> apiKey = tracker.getApiKey();
                if (!this.clientStates.containsKey(apiKey)) {
                    tracker.getSignalHolder().setResult(Boolean.FALSE);
                    break;
                }
                // Reports whether an idle client was disconnected, without re-arming the idle
                // timer.
                boolean disconnected = ClientState.maybeDisconnectIdle(this.clientStates.get(apiKey), false);
                tracker.getSignalHolder().setResult(disconnected);
                break;
            }
            case 15: {
                FeatureKeyPair pair = (FeatureKeyPair) message.obj;
                if (this.clientStates.containsKey(FeatureKeyPair.getApiKey(pair))) {
                    ClientState.retryFeatureCheck(this.clientStates.get(FeatureKeyPair.getApiKey(pair)), pair);
                }
                break;
            }
            case 16: {
                FeatureKeyPair pair = (FeatureKeyPair) message.obj;
                if (this.clientStates.containsKey(FeatureKeyPair.getApiKey(pair))) {
                    ClientState.handleUnsupportedFeature(this.clientStates.get(FeatureKeyPair.getApiKey(pair)), pair);
                }
                break;
            }
            default: {
                new StringBuilder(31).append("Unknown message id: ").append(what).toString();
                return false;
            }
        }
        return true;
    }

    public static final class FeatureKeyPair {
        public final ApiKey<?> apiKey;
        public final Feature feature;

        public FeatureKeyPair(ApiKey<?> apiKey, Feature feature) {
            this.apiKey = apiKey;
            this.feature = feature;
        }

        public static ApiKey<?> getApiKey(FeatureKeyPair pair) {
            return pair.apiKey;
        }

        public static Feature getFeature(FeatureKeyPair pair) {
            return pair.feature;
        }

        /**
         * Pairs are equal by key and feature, so indexOf, contains and remove on featureKeyPairs
         * find a pair built separately for the same missing feature.
         */
        @Override
        public final boolean equals(Object other) {
            if (other != null && other instanceof FeatureKeyPair) {
                FeatureKeyPair pair = (FeatureKeyPair) other;
                if (ObjectUtils.equal(this.apiKey, pair.apiKey) && ObjectUtils.equal(this.feature, pair.feature)) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public final int hashCode() {
            return ObjectUtils.hash(this.apiKey, this.feature);
        }

        @Override
        public final String toString() {
            return ObjectUtils.toStringHelper(this).add("key", this.apiKey).add("feature", this.feature).toString();
        }

        public FeatureKeyPair(ApiKey<?> apiKey, Feature feature, ForegroundListener listener) {
            this(apiKey, feature);
        }
    }

    public final class SignInHandler implements SignInCallbacks, BaseClient.ConnectionProgressCallbacks {
        public AccountAccessor accountAccessor = null;
        public Set<Scope> scopes = null;
        public boolean responseReceived = false;
        public final Api.GmsClient client;
        public final ApiKey<?> apiKey;

        public SignInHandler(Api.GmsClient client, ApiKey<?> apiKey) {
            this.client = client;
            this.apiKey = apiKey;
        }

        public static Api.GmsClient getClient(SignInHandler signInHandler) {
            return signInHandler.client;
        }

        public static void flushSignInResponse(SignInHandler signInHandler) {
            signInHandler.sendPendingSignInResponse();
        }

        public static boolean markResponseReceived(SignInHandler signInHandler, boolean received) {
            signInHandler.responseReceived = true;
            return true;
        }

        /**
         * Sends the pending response only once both the response flag and the account are set.
         * Whichever arrives second triggers it.
         */
        @WorkerThread
        private final void sendPendingSignInResponse() {
            if (this.responseReceived) {
                AccountAccessor accessor = this.accountAccessor;
                if (accessor != null) {
                    this.client.getRemoteService(accessor, this.scopes);
                }
            }
        }

        public static ApiKey<?> getApiKey(SignInHandler signInHandler) {
            return signInHandler.apiKey;
        }

        /**
         * Failures are handed to the handler thread before touching any state.
         */
        @Override
        public final void onConnectionFailed(@NonNull ConnectionResult result) {
            ApiConnectionManager.getHandler(ApiConnectionManager.this).post(new ConnectionResultRunnable(this, result));
        }

        @Override
        @WorkerThread
        public final void onError(ConnectionResult result) {
            ((ClientState<?>) ApiConnectionManager.getClientStates(ApiConnectionManager.this).get(this.apiKey))
                    .disconnectWithResult(result);
        }

        /**
         * A null account or scope set is treated as a sign-in failure with code 4.
         */
        @Override
        @WorkerThread
        public final void onSignInSuccess(AccountAccessor accessor, Set<Scope> scopes) {
            if (accessor != null && scopes != null) {
                this.accountAccessor = accessor;
                this.scopes = scopes;
                this.sendPendingSignInResponse();
                return;
            }
            Log.wtf("GoogleApiManager", "Received null response from onSignInSuccess", new Exception());
            this.onError(new ConnectionResult(4));
        }
    }

    public final class ClientState<O extends Api.ApiOptions>
            implements ApiClient2.ConnectionCallbacks, ApiClient2.ConnectionFailedListener, ConnectionFailureListener2 {
        public boolean isResolving;
        public final Queue<RemoteCallHandler> pendingOperations = new LinkedList<>();
        public final Set<ApiKeyResultCollector> connectionSignals = new HashSet<>();
        public final Map<ListenerHolder.ListenerKey<?>, RegistrationPair> registrations = new HashMap<>();
        public final List<FeatureKeyPair> featureKeyPairs = new ArrayList<>();
        public ConnectionResult lastConnectionResult = null;
        public final Api.GmsClient client;
        public final Api.AnyClient clientImpl;
        public final ApiKey<O> apiKey;
        public final PendingResultRegistry pendingResultRegistry;
        public final int clientIdentifier;
        public final SignInCoordinator signInHelper;

        /**
         * The client is built on the handler's looper. When it wraps another client, clientImpl
         * holds the inner one used to run calls.
         */
        @WorkerThread
        public ClientState(ApiClient<O> apiClient) {
            this.client = apiClient.createClient(ApiConnectionManager.getHandler(ApiConnectionManager.this).getLooper(), this);
            if (this.client instanceof TypedServiceClient) {
                this.clientImpl = ((TypedServiceClient) this.client).getBinderClient();
            } else {
                this.clientImpl = this.client;
            }
            this.apiKey = apiClient.getApiKey();
            this.pendingResultRegistry = new PendingResultRegistry();
            this.clientIdentifier = apiClient.getInstanceId();
            if (this.client.requiresSignIn()) {
                this.signInHelper = apiClient.createHandlerClient(ApiConnectionManager.getContext(ApiConnectionManager.this),
                        ApiConnectionManager.getHandler(ApiConnectionManager.this));
                return;
            }
            this.signInHelper = null;
        }

        @Nullable
        @WorkerThread
        private final Feature findMissingFeature(@Nullable Feature[] requiredFeatures) {
            if (requiredFeatures != null && requiredFeatures.length != 0) {
                Feature[] availableFeatures = this.client.getApiFeatures();
                if (availableFeatures == null) {
                    availableFeatures = new Feature[0];
                }
                Map<String, Long> versions = new ArrayMap<>(availableFeatures.length);
                int length = availableFeatures.length;
                for (int i = 0; i < length; i++) {
                    Feature feature = availableFeatures[i];
                    versions.put(feature.getName(), feature.getVersion());
                }
                for (Feature feature : requiredFeatures) {
                    if (!versions.containsKey(feature.getName()) || versions.get(feature.getName()) < feature.getVersion()) {
                        return feature;
                    }
                }
            }
            return null;
        }

        public static void retryFeatureCheck(ClientState<?> clientState, FeatureKeyPair pair) {
            clientState.retryForFeature(pair);
        }

        /**
         * Ignored once the pair is no longer tracked or while resolving. A disconnected client
         * reconnects; onConnected drains the queue.
         */
        @WorkerThread
        private final void retryForFeature(FeatureKeyPair pair) {
            if (!this.featureKeyPairs.contains(pair)) {
                return;
            }
            if (!this.isResolving) {
                if (!this.client.isConnected()) {
                    this.connect();
                    return;
                }
                this.drainPendingOperations();
            }
        }

        public static boolean maybeDisconnectIdle(ClientState<?> clientState, boolean scheduleIdle) {
            return clientState.disconnectIfIdle(false);
        }

        /**
         * Acts only while the pair is still tracked, so a second give-up for the same pair does
         * nothing. Both timers are cancelled with the tracked instance.
         */
        @WorkerThread
        private final void failUnsupportedFeature(FeatureKeyPair pair) {
            if (this.featureKeyPairs.remove(pair)) {
                ApiConnectionManager.getHandler(ApiConnectionManager.this).removeMessages(15, pair);
                ApiConnectionManager.getHandler(ApiConnectionManager.this).removeMessages(16, pair);
                Feature feature = FeatureKeyPair.getFeature(pair);
                // Matches are collected first and removed afterwards, because removing from
                // pendingOperations while iterating over it would break the iteration.
                ArrayList<RemoteCallHandler> unsupported = new ArrayList<>(this.pendingOperations.size());
                for (RemoteCallHandler operation : this.pendingOperations) {
                    if (operation instanceof FeatureAwareTask) {
                        Feature[] features = ((FeatureAwareTask) operation).getRequiredFeatures(this);
                        if (features != null && ArrayUtils.containsElement(features, feature)) {
                            unsupported.add(operation);
                        }
                    }
                }
                int size = unsupported.size();
                int i = 0;
                while (i < size) {
                    RemoteCallHandler operation = unsupported.get(i);
                    i++;
                    this.pendingOperations.remove(operation);
                    operation.setException(new UnsupportedApiCallException(feature));
                }
            }
        }

        public static void handleUnsupportedFeature(ClientState<?> clientState, FeatureKeyPair pair) {
            clientState.failUnsupportedFeature(pair);
        }

        @WorkerThread
        private final boolean tryExecute(RemoteCallHandler operation) {
            if (!(operation instanceof FeatureAwareTask)) {
                this.executeOperation(operation);
                return true;
            }
            FeatureAwareTask task = (FeatureAwareTask) operation;
            Feature missingFeature = this.findMissingFeature(task.getRequiredFeatures(this));
            if (missingFeature == null) {
                this.executeOperation(operation);
                return true;
            }
            // A missing feature either parks the operation and retries it, or fails it at once
            // with UnsupportedApiCallException, depending on the task.
            if (task.shouldExecute(this)) {
                FeatureKeyPair pair = new FeatureKeyPair(this.apiKey, missingFeature, null);
                int index = this.featureKeyPairs.indexOf(pair);
                if (index >= 0) {
                    FeatureKeyPair existing = this.featureKeyPairs.get(index);
                    // Handler.removeMessages(what, obj) matches the obj by reference, not by
                    // equals(), so the instance already in featureKeyPairs is reused here. Only
                    // the short retry is re-armed; the long give-up deadline set when the pair was
                    // first added keeps running.
                    ApiConnectionManager.getHandler(ApiConnectionManager.this).removeMessages(15, existing);
                    ApiConnectionManager.getHandler(ApiConnectionManager.this)
                            .sendMessageDelayed(Message.obtain(ApiConnectionManager.getHandler(ApiConnectionManager.this), 15, existing),
                                    ApiConnectionManager.getDelayShortMs(ApiConnectionManager.this));
                } else {
                    // First time this feature is missing: retry after delayShortMs (5 s by
                    // default, message 15). Give up after delayLongMs (120 s, message 16), which
                    // fails every queued task needing it.
                    this.featureKeyPairs.add(pair);
                    ApiConnectionManager.getHandler(ApiConnectionManager.this)
                            .sendMessageDelayed(Message.obtain(ApiConnectionManager.getHandler(ApiConnectionManager.this), 15, pair),
                                    ApiConnectionManager.getDelayShortMs(ApiConnectionManager.this));
                    ApiConnectionManager.getHandler(ApiConnectionManager.this)
                            .sendMessageDelayed(Message.obtain(ApiConnectionManager.getHandler(ApiConnectionManager.this), 16, pair),
                                    ApiConnectionManager.getDelayLongMs(ApiConnectionManager.this));
                    // The missing feature is reported as a failure. It goes to the active
                    // lifecycle helper when that helper holds this key, otherwise it may raise a
                    // resolution notification.
                    ConnectionResult result = new ConnectionResult(2, null);
                    if (!this.tryForwardToManager(result)) {
                        ApiConnectionManager.this.tryResolveFailure(result, this.clientIdentifier);
                    }
                }
            } else {
                task.setException(new UnsupportedApiCallException(missingFeature));
                return true;
            }
            // False leaves the operation in pendingOperations, so drainPendingOperations or
            // enqueueOperation keeps it queued until a retry or the give-up message.
            return false;
        }

        /**
         * Marks the client as resolving and clears the availability cache. It arms a reconnect
         * after delayShortMs (message 9) and a give-up after delayLongMs (message 11).
         */
        @WorkerThread
        private final void onSuspended() {
            this.clearLastConnectionResult();
            this.isResolving = true;
            this.pendingResultRegistry.forceCancelAll();
            ApiConnectionManager.getHandler(ApiConnectionManager.this)
                    .sendMessageDelayed(Message.obtain(ApiConnectionManager.getHandler(ApiConnectionManager.this), 9, this.apiKey),
                            ApiConnectionManager.getDelayShortMs(ApiConnectionManager.this));
            ApiConnectionManager.getHandler(ApiConnectionManager.this)
                    .sendMessageDelayed(Message.obtain(ApiConnectionManager.getHandler(ApiConnectionManager.this), 11, this.apiKey),
                            ApiConnectionManager.getDelayLongMs(ApiConnectionManager.this));
            ApiConnectionManager.getAvailabilityHelper(ApiConnectionManager.this).clear();
        }

        @WorkerThread
        private final void onConnected() {
            this.clearLastConnectionResult();
            this.notifyStatusListeners(ConnectionResult.RESULT_SUCCESS);
            this.cancelScheduledSignOut();
            // Listeners registered while connected are registered again on every connect. Ones
            // whose features are now missing, or whose registration throws RemoteException, are
            // dropped.
            Iterator<RegistrationPair> iterator = this.registrations.values().iterator();
            while (iterator.hasNext()) {
                RegistrationPair registration = iterator.next();
                if (this.findMissingFeature(registration.listenerRegistration.getRequiredFeatures()) != null) {
                    iterator.remove();
                    continue;
                }
                try {
                    registration.listenerRegistration.register(this.clientImpl, new TaskCompletionSource<>());
                    continue;
                } catch (DeadObjectException e) {
                    this.onConnectionSuspended(1);
                    this.client.disconnect();
                } catch (RemoteException e) {
                    iterator.remove();
                    continue;
                }
                break;
            }
            this.drainPendingOperations();
            this.scheduleResumeTimeout();
        }

        /**
         * Iterates over a copy because executing an operation can change pendingOperations. Stops
         * as soon as the client disconnects, for example after a DeadObjectException, leaving the
         * rest queued.
         */
        @WorkerThread
        private final void drainPendingOperations() {
            ArrayList<RemoteCallHandler> operations = new ArrayList<>(this.pendingOperations);
            int size = operations.size();
            int i = 0;
            while (i < size) {
                RemoteCallHandler operation = operations.get(i);
                i++;
                if (!this.client.isConnected()) {
                    break;
                }
                if (this.tryExecute(operation)) {
                    this.pendingOperations.remove(operation);
                }
            }
        }

        /**
         * Cancels the reconnect and give-up timers (messages 9 and 11) that onSuspended or a
         * resolving failure armed, and clears isResolving.
         */
        @WorkerThread
        private final void cancelScheduledSignOut() {
            if (this.isResolving) {
                ApiConnectionManager.getHandler(ApiConnectionManager.this).removeMessages(11, this.apiKey);
                ApiConnectionManager.getHandler(ApiConnectionManager.this).removeMessages(9, this.apiKey);
                this.isResolving = false;
            }
        }

        /**
         * Restarts the idle-disconnect timer (message 12) using availabilityTimeoutMs. The earlier
         * pending message is removed first, so only one is ever queued per key.
         */
        private final void scheduleResumeTimeout() {
            ApiConnectionManager.getHandler(ApiConnectionManager.this).removeMessages(12, this.apiKey);
            ApiConnectionManager.getHandler(ApiConnectionManager.this)
                    .sendMessageDelayed(ApiConnectionManager.getHandler(ApiConnectionManager.this).obtainMessage(12, this.apiKey),
                            ApiConnectionManager.getAvailabilityTimeout(ApiConnectionManager.this));
        }

        public static void onSuspendedStatic(ClientState<?> clientState) {
            clientState.onSuspended();
        }

        /**
         * A dead remote object during execution suspends and disconnects the client.
         */
        @WorkerThread
        private final void executeOperation(RemoteCallHandler operation) {
            operation.setPending(this.pendingResultRegistry, this.requiresSignIn());
            try {
                operation.doExecute(this);
            } catch (DeadObjectException e) {
                this.onConnectionSuspended(1);
                this.client.disconnect();
            }
        }

        /**
         * Disconnects only a connected client with no listener registrations and no pending
         * results. With results pending it may re-arm the idle timer and try again later.
         */
        @WorkerThread
        private final boolean disconnectIfIdle(boolean scheduleIdle) {
            Preconditions.checkHandlerThread(ApiConnectionManager.getHandler(ApiConnectionManager.this));
            if (this.client.isConnected() && this.registrations.size() == 0) {
                if (this.pendingResultRegistry.hasPendingWork()) {
                    if (scheduleIdle) {
                        this.scheduleResumeTimeout();
                    }
                    return false;
                }
                this.client.disconnect();
                return true;
            }
            return false;
        }

        public static void onConnectedStatic(ClientState<?> clientState) {
            clientState.onConnected();
        }

        public static Api.GmsClient clientOf(ClientState<?> clientState) {
            return clientState.client;
        }

        /**
         * The package name is supplied only on success. Requests are cleared after answering, so
         * each gets exactly one result.
         */
        @WorkerThread
        private final void notifyStatusListeners(ConnectionResult result) {
            for (ApiKeyResultCollector request : this.connectionSignals) {
                String packageName = null;
                if (ObjectUtils.equal(result, ConnectionResult.RESULT_SUCCESS)) {
                    packageName = this.client.getEndpointPackageName();
                }
                request.onClientResult(this.apiKey, result, packageName);
            }
            this.connectionSignals.clear();
        }

        /**
         * Runs under the shared lock because the active helper and its keys are changed from other
         * threads.
         */
        @WorkerThread
        private final boolean tryForwardToManager(@NonNull ConnectionResult result) {
            synchronized (ApiConnectionManager.getLock()) {
                if (ApiConnectionManager.getActiveConnectionSet(ApiConnectionManager.this) != null
                        && ApiConnectionManager.getAuthorizedKeys(ApiConnectionManager.this).contains(this.apiKey)) {
                    ApiConnectionManager.getActiveConnectionSet(ApiConnectionManager.this)
                            .setResolutionError(result, this.clientIdentifier);
                    return true;
                }
                return false;
            }
        }

        /**
         * A no-op while connected or connecting. A nonzero availability code fails immediately
         * without calling the client.
         */
        @WorkerThread
        public final void connect() {
            Preconditions.checkHandlerThread(ApiConnectionManager.getHandler(ApiConnectionManager.this));
            if (!this.client.isConnected() && !this.client.isConnecting()) {
                int errorCode = ApiConnectionManager.getAvailabilityHelper(ApiConnectionManager.this)
                        .getAvailability(ApiConnectionManager.getContext(ApiConnectionManager.this), this.client);
                if (errorCode != 0) {
                    this.onConnectionFailed(new ConnectionResult(errorCode, null));
                    return;
                }
                SignInHandler signInHandler = new SignInHandler(this.client, this.apiKey);
                // signInHelper is non-null only for sign-in clients, so it is touched only behind
                // this check.
                if (this.client.requiresSignIn()) {
                    this.signInHelper.connect(signInHandler);
                }
                this.client.setCallbacks(signInHandler);
            }
        }

        /**
         * Connection callbacks can arrive on other threads; state is only changed on the handler
         * thread, so the work is posted there when needed.
         */
        @Override
        public final void onConnected(@Nullable Bundle bundle) {
            if (Looper.myLooper() == ApiConnectionManager.getHandler(ApiConnectionManager.this).getLooper()) {
                this.onConnected();
                return;
            }
            ApiConnectionManager.getHandler(ApiConnectionManager.this).post(new ClientStateResumeTask(this));
        }

        public final int getClientIdentifier() {
            return this.clientIdentifier;
        }

        public final boolean isClientConnected() {
            return this.client.isConnected();
        }

        public final boolean requiresSignIn() {
            return this.client.requiresSignIn();
        }

        @Override
        public final void onConnectionResult(ConnectionResult result, Api<?> api, boolean isOptional) {
            if (Looper.myLooper() == ApiConnectionManager.getHandler(ApiConnectionManager.this).getLooper()) {
                this.onConnectionFailed(result);
                return;
            }
            ApiConnectionManager.getHandler(ApiConnectionManager.this)
                    .post(new OnPersistentRemoteServiceConnectedRunnable(this, result));
        }

        /**
         * Order matters. The sign-in helper is reset and cached state cleared before status
         * requests are answered, so a later request sees no stale result.
         */
        @Override
        @WorkerThread
        public final void onConnectionFailed(@NonNull ConnectionResult result) {
            Preconditions.checkHandlerThread(ApiConnectionManager.getHandler(ApiConnectionManager.this));
            SignInCoordinator coordinator = this.signInHelper;
            if (coordinator != null) {
                coordinator.disconnect();
            }
            this.clearLastConnectionResult();
            ApiConnectionManager.getAvailabilityHelper(ApiConnectionManager.this).clear();
            this.notifyStatusListeners(result);
            // Error code 4 fails all queued calls with notSignedInStatus; no resolution is
            // attempted.
            if (result.getErrorCode() == 4) {
                this.failOperations(ApiConnectionManager.getNotSignedInStatus());
                return;
            }
            // With nothing queued the failure is only cached. enqueueOperation replays it when it
            // has a resolution, and status requests receive it directly.
            if (this.pendingOperations.isEmpty()) {
                this.lastConnectionResult = result;
                return;
            }
            if (this.tryForwardToManager(result)) {
                return;
            }
            if (!ApiConnectionManager.this.tryResolveFailure(result, this.clientIdentifier)) {
                // Code 18 is the same availability code onResumeTimeout treats as an update still
                // in progress. The client is marked as resolving and retried after delayShortMs
                // instead of failing.
                if (result.getErrorCode() == 18) {
                    this.isResolving = true;
                }
                if (this.isResolving) {
                    ApiConnectionManager.getHandler(ApiConnectionManager.this)
                            .sendMessageDelayed(Message.obtain(ApiConnectionManager.getHandler(ApiConnectionManager.this), 9, this.apiKey),
                                    ApiConnectionManager.getDelayShortMs(ApiConnectionManager.this));
                    return;
                }
                String apiName = this.apiKey.getApiName();
                // 38 is the length of "API: " (5) plus " is not available on this device." (33).
                // String.valueOf turns a null name into "null".
                int capacity = String.valueOf(apiName).length() + 38;
                String text = new StringBuilder(capacity).append("API: ").append(apiName)
                        .append(" is not available on this device.").toString();
                this.failOperations(new Status(17, text));
            }
        }

        @WorkerThread
        public final void resumeIfResolving() {
            Preconditions.checkHandlerThread(ApiConnectionManager.getHandler(ApiConnectionManager.this));
            if (this.isResolving) {
                this.connect();
            }
        }

        @WorkerThread
        public final void enqueueOperation(RemoteCallHandler operation) {
            Preconditions.checkHandlerThread(ApiConnectionManager.getHandler(ApiConnectionManager.this));
            // A connected client runs the call at once and restarts the idle-disconnect timer. A
            // call deferred for a missing feature stays queued.
            if (this.client.isConnected()) {
                if (this.tryExecute(operation)) {
                    this.scheduleResumeTimeout();
                    return;
                }
                this.pendingOperations.add(operation);
                return;
            }
            // The operation is queued before connecting. A cached failure that has a resolution is
            // replayed so it can be resolved again rather than reconnecting blindly.
            this.pendingOperations.add(operation);
            ConnectionResult result = this.lastConnectionResult;
            if (result != null && result.hasResolution()) {
                this.onConnectionFailed(this.lastConnectionResult);
                return;
            }
            this.connect();
        }

        @WorkerThread
        public final void addStatusRequest(ApiKeyResultCollector request) {
            Preconditions.checkHandlerThread(ApiConnectionManager.getHandler(ApiConnectionManager.this));
            this.connectionSignals.add(request);
        }

        public final Api.GmsClient getClient() {
            return this.client;
        }

        /**
         * Fires delayLongMs after a suspension if the client is still resolving. Queued calls fail
         * with status 8 and the client disconnects.
         */
        @WorkerThread
        public final void onResumeTimeout() {
            Preconditions.checkHandlerThread(ApiConnectionManager.getHandler(ApiConnectionManager.this));
            if (this.isResolving) {
                this.cancelScheduledSignOut();
                this.failOperations(ApiConnectionManager.getAvailabilityInstance(ApiConnectionManager.this)
                        .isGooglePlayServicesAvailable(ApiConnectionManager.getContext(ApiConnectionManager.this)) == 18
                        ? new Status(8, "Connection timed out while waiting for Google Play services update to complete.")
                        : new Status(8, "API failed to connect while resuming due to an unknown error."));
                this.client.disconnect();
            }
        }

        public final Map<ListenerHolder.ListenerKey<?>, RegistrationPair> getRegistrations() {
            return this.registrations;
        }

        /**
         * Fails queued calls before cancelling pending results. Each listener is unregistered
         * through the queue, using a copy of the keys because unregistering can change the map.
         * Status requests are then answered with code 4.
         */
        @WorkerThread
        public final void signOut() {
            Preconditions.checkHandlerThread(ApiConnectionManager.getHandler(ApiConnectionManager.this));
            this.failOperations(ApiConnectionManager.signOutStatus);
            this.pendingResultRegistry.cancelAll();
            for (ListenerHolder.ListenerKey<?> listenerKey : this.registrations.keySet()
                    .toArray(new ListenerHolder.ListenerKey[this.registrations.size()])) {
                this.enqueueOperation(new UnregisterCall(listenerKey, new TaskCompletionSource<>()));
            }
            this.notifyStatusListeners(new ConnectionResult(4));
            if (this.client.isConnected()) {
                this.client.connectToService(new DisconnectCallback(this));
            }
        }

        @WorkerThread
        public final ConnectionResult getLastConnectionResult() {
            Preconditions.checkHandlerThread(ApiConnectionManager.getHandler(ApiConnectionManager.this));
            return this.lastConnectionResult;
        }

        @WorkerThread
        public final void clearLastConnectionResult() {
            Preconditions.checkHandlerThread(ApiConnectionManager.getHandler(ApiConnectionManager.this));
            this.lastConnectionResult = null;
        }

        @WorkerThread
        public final boolean tryDisconnectIdle() {
            return this.disconnectIfIdle(true);
        }

        public final SignInClient getSignInClient() {
            SignInCoordinator coordinator = this.signInHelper;
            if (coordinator == null) {
                return null;
            }
            return coordinator.getClient();
        }

        /**
         * Every queued operation gets the same status and the queue is emptied, so none can run
         * after a failure.
         */
        @WorkerThread
        public final void failOperations(Status status) {
            Preconditions.checkHandlerThread(ApiConnectionManager.getHandler(ApiConnectionManager.this));
            for (Iterator<RemoteCallHandler> iterator = this.pendingOperations.iterator(); iterator.hasNext();) {
                RemoteCallHandler operation = iterator.next();
                operation.setFailure(status);
            }
            this.pendingOperations.clear();
        }

        /**
         * Disconnects before handling the failure, so a later connect() sees a disconnected client
         * and starts a new attempt.
         */
        @WorkerThread
        public final void disconnectWithResult(@NonNull ConnectionResult result) {
            Preconditions.checkHandlerThread(ApiConnectionManager.getHandler(ApiConnectionManager.this));
            this.client.disconnect();
            this.onConnectionFailed(result);
        }

        @Override
        public final void onConnectionSuspended(int cause) {
            if (Looper.myLooper() == ApiConnectionManager.getHandler(ApiConnectionManager.this).getLooper()) {
                this.onSuspended();
                return;
            }
            ApiConnectionManager.getHandler(ApiConnectionManager.this)
                    .post(new ResolvingRunnable(this));
        }
    }
}
