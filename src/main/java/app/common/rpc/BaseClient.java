package app.common.rpc;

import android.accounts.Account;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.availability.ApiAvailability;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Scope;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.Collections;
import java.util.Set;

/**
 * Base of the service clients: binds the Play services service named by getServiceAction through
 * ConnectionManager, turns the bound binder into the service interface with asInterface and reports
 * each step to its callbacks. States: 1 disconnected, 2 binding, 3 bound, 4 connected.
 */
public abstract class BaseClient<T extends IInterface> {

    /** Told when the client connects or its connection is suspended. */
    public interface CallbacksWrapper {
        void onConnected(@Nullable Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    /** Told when a connection attempt fails. */
    public interface FailedListenerWrapper {
        void onConnectionFailed(@NonNull ConnectionResult result);
    }

    /**
     * Told how the service binding started by setCallbacks ended: a successful result means the
     * service is bound and getRemoteService may be called.
     */
    public interface ClientCallbacks {
        void onConnectionFailed(@NonNull ConnectionResult result);
    }

    /** The per-client binding callback kept by the connecting client. */
    public interface ClientCallback extends ConnectionFailedCallback {}

    /** A binding callback that only ever receives failures. */
    public interface ConnectionFailedCallback extends ClientCallbacks {}

    /** A binding callback that also receives the sign-in answer. */
    public interface ConnectionProgressCallbacks extends ClientCallbacks {}

    /** Told once the client has finished with the signed-out account. */
    public interface ServiceCallbacks {
        void onComplete();
    }

    /** Completion callback of connectToService. */
    public interface CompletionListener extends ServiceCallbacks {}

    /**
     * Binding callback of a client that connects on its own: a bound service is fetched at once, a
     * failure goes to onConnectionFailed and the failure listener.
     */
    public class StartRequest implements ClientCallbacks {
        @Override
        public void onConnectionFailed(@NonNull ConnectionResult result) {
            if (result.isSuccess()) {
                getRemoteService(null, getScopes());
            } else {
                reportFailure(result);
            }
        }
    }

    public final Context context;
    public final Handler handler;
    public final ConnectionManager connectionManager;
    public final ApiAvailability availability;
    public final int serviceId;
    @Nullable
    public final CallbacksWrapper connectionCallbacks;
    @Nullable
    public final FailedListenerWrapper failedListener;
    @Nullable
    public final String clientName;
    public final Object lock = new Object();
    public int state = 1;
    public T service;
    public IBinder binder;
    public ClientCallbacks clientCallbacks;
    public Connection connection;
    private boolean connectedOnce;

    public BaseClient(Context context, Looper looper, int serviceId, CallbacksWrapper callbacks, FailedListenerWrapper failedListener, String clientName) {
        this(context, looper, ConnectionManager.getInstance(context), ApiAvailability.getInstance(), serviceId, callbacks, failedListener, clientName);
    }

    public BaseClient(Context context, Looper looper, ConnectionManager manager, ApiAvailability availability, int serviceId, CallbacksWrapper callbacks, FailedListenerWrapper failedListener, String clientName) {
        this.context = Preconditions.checkNotNull(context, "Context must not be null");
        this.handler = new Handler(Preconditions.checkNotNull(looper, "Looper must not be null"));
        this.connectionManager = Preconditions.checkNotNull(manager, "Supervisor must not be null");
        this.availability = Preconditions.checkNotNull(availability, "API availability must not be null");
        this.serviceId = serviceId;
        this.connectionCallbacks = callbacks;
        this.failedListener = failedListener;
        this.clientName = clientName;
    }

    public BaseClient(Context context, Handler handler, ConnectionManager manager, ApiAvailability availability, int serviceId, CallbacksWrapper callbacks, FailedListenerWrapper failedListener) {
        this.context = Preconditions.checkNotNull(context, "Context must not be null");
        this.handler = Preconditions.checkNotNull(handler, "Handler must not be null");
        this.connectionManager = Preconditions.checkNotNull(manager, "Supervisor must not be null");
        this.availability = Preconditions.checkNotNull(availability, "API availability must not be null");
        this.serviceId = serviceId;
        this.connectionCallbacks = callbacks;
        this.failedListener = failedListener;
        this.clientName = null;
    }

    /** The action that starts the service, bound in the Play services package. */
    @NonNull
    public abstract String getServiceAction();

    /** The descriptor of the service's binder interface. */
    @NonNull
    public abstract String getServiceDescriptor();

    /** Returns the service interface for a bound binder. */
    @Nullable
    public abstract T asInterface(IBinder binder);

    public int getMinApkVersion() {
        return ApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE;
    }

    public final Context getContext() {
        return this.context;
    }

    public final Looper getLooper() {
        return this.handler.getLooper();
    }

    @Nullable
    public Account getAccount() {
        return null;
    }

    public Set<Scope> getScopes() {
        return Collections.emptySet();
    }

    /** Extras sent with the service request. */
    public Bundle buildExtras() {
        return new Bundle();
    }

    @Nullable
    public Bundle getConnectionHint() {
        return null;
    }

    public Feature[] getApiFeatures() {
        return new Feature[0];
    }

    public String getEndpointPackageName() {
        if (!isConnected() || this.connection == null) {
            throw new RuntimeException("Failed to connect when checking package");
        }
        return ApiAvailability.GOOGLE_PLAY_SERVICES_PACKAGE;
    }

    @Nullable
    public IBinder getBinder() {
        synchronized (this.lock) {
            return this.binder;
        }
    }

    public Intent getSettingsIntent() {
        throw new UnsupportedOperationException("Not a sign in API");
    }

    public boolean providesSignIn() {
        return false;
    }

    public boolean requiresAccount() {
        return false;
    }

    public boolean requiresSignIn() {
        return false;
    }

    public boolean requiresGooglePlayServices() {
        return true;
    }

    public boolean isConnected() {
        synchronized (this.lock) {
            return this.state == 4;
        }
    }

    public boolean isConnecting() {
        synchronized (this.lock) {
            return this.state == 2 || this.state == 3;
        }
    }

    /** Hook called on every state change, with the service once connected. */
    public void onConnectionStateChanged(int state, T service) {
    }

    /** Hook called once the service interface is known. */
    public void onServiceConnected(@NonNull T service) {
    }

    public void onConnectionSuspended(int cause) {
    }

    public void onConnectionFailed(ConnectionResult result) {
    }

    /**
     * Checks that Play services is available in the version this client needs, then connects. An
     * unavailable service ends the attempt with its code.
     */
    public void startConnection() {
        int code = this.availability.isGooglePlayServicesAvailable(this.context, getMinApkVersion());
        if (code != ConnectionResult.SUCCESS) {
            setState(1, null);
            this.clientCallbacks = new StartRequest();
            postResult(new ConnectionResult(code, null));
            return;
        }
        connect(new StartRequest());
    }

    /** Binds the service and reports the outcome to the given callbacks. */
    public void connect(@NonNull ClientCallbacks callbacks) {
        this.clientCallbacks = Preconditions.checkNotNull(callbacks, "Connection progress callbacks cannot be null.");
        setState(2, null);
        Connection conn = new Connection();
        this.connection = conn;
        boolean bound;
        try {
            bound = this.connectionManager.bindServiceByPackage(getServiceAction(), conn, getClientName());
        } catch (SecurityException e) {
            bound = false;
        }
        if (!bound) {
            postResult(new ConnectionResult(ConnectionResult.API_UNAVAILABLE, null));
        }
    }

    public void setCallbacks(ClientCallbacks callbacks) {
        connect(callbacks);
    }

    /**
     * Turns the bound binder into the service. A binder that doesn't give the interface fails the
     * connection with an internal error.
     */
    public void getRemoteService(@Nullable AccountAccessor accessor, Set<Scope> scopes) {
        IBinder bound = getBinder();
        T iface = bound == null ? null : asInterface(bound);
        if (iface == null) {
            setState(1, null);
            reportFailure(new ConnectionResult(ConnectionResult.INTERNAL_ERROR, null));
            return;
        }
        setState(4, iface);
        onServiceConnected(iface);
        if (this.connectionCallbacks != null) {
            this.connectionCallbacks.onConnected(getConnectionHint());
        }
    }

    /** The signed-out client has nothing more to do: the callbacks are told at once. */
    public void connectToService(ServiceCallbacks callbacks) {
        callbacks.onComplete();
    }

    public void disconnect() {
        setState(1, null);
    }

    /** Returns the connected service; a client that is not connected throws. */
    public final T getService() throws DeadObjectException {
        synchronized (this.lock) {
            if (this.state == 1 && this.connectedOnce) {
                // Connected once and gone since: the binder is dead.
                throw new DeadObjectException();
            }
            if (!isConnected()) {
                throw new IllegalStateException("Not connected. Call connect() and wait for onConnected() to be called.");
            }
            return Preconditions.checkNotNull(this.service, "Client is connected but service is null");
        }
    }

    public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        synchronized (this.lock) {
            writer.append(prefix).append("mConnectState=").print(this.state);
            writer.append(" mService=").println(this.service == null ? "null" : getServiceDescriptor());
        }
    }

    public final String getClientName() {
        return this.clientName == null ? this.context.getClass().getName() : this.clientName;
    }

    /** Records the new state; leaving a bound state unbinds the service. */
    public final void setState(int newState, T newService) {
        synchronized (this.lock) {
            this.state = newState;
            this.service = newService;
            if (newState == 4) {
                this.connectedOnce = true;
            }
            if (newState == 1 && this.connection != null) {
                this.connectionManager.unbindServiceByPackage(getServiceAction(), this.connection, getClientName());
                this.connection = null;
                this.binder = null;
            }
        }
        onConnectionStateChanged(newState, newService);
    }

    public final void reportFailure(ConnectionResult result) {
        onConnectionFailed(result);
        if (this.failedListener != null) {
            this.failedListener.onConnectionFailed(result);
        }
    }

    public final void postResult(final ConnectionResult result) {
        final ClientCallbacks callbacks = this.clientCallbacks;
        this.handler.post(() -> callbacks.onConnectionFailed(result));
    }

    /** The ServiceConnection bound for this client. */
    public final class Connection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            synchronized (lock) {
                if (connection != this) {
                    return;
                }
                binder = service;
                state = service == null ? 1 : 3;
            }
            postResult(new ConnectionResult(service == null ? ConnectionResult.INTERNAL_ERROR : ConnectionResult.SUCCESS, null));
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            synchronized (lock) {
                if (connection != this) {
                    return;
                }
                binder = null;
                service = null;
                state = 2;
            }
            handler.post(() -> {
                onConnectionSuspended(1);
                if (connectionCallbacks != null) {
                    connectionCallbacks.onConnectionSuspended(1);
                }
            });
        }
    }
}
