/*
 * Abstract base for clients bound to a remote IInterface service, adding account and scope
 * handling from ClientSettings on top of BaseClient. The convenience constructors fill in the
 * ConnectionManager and ApiAvailability singletons and funnel into one of two full constructors.
 * Those wrap the optional listeners into forwarders for BaseClient, then store the settings, the
 * account and the validated scopes. getAccount and getScopes return these values as fixed at
 * construction.
 */
package app.common.rpc;

import android.accounts.Account;
import android.content.Context;
import android.os.Handler;
import android.os.IInterface;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import api.client.internal.Api;
import api.client.internal.ApiClient2.ConnectionCallbacks;
import api.client.internal.ApiClient2.ConnectionFailedListener;
import app.availability.ApiAvailability;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.util.VisibleForTesting;

import java.util.Iterator;
import java.util.Set;

@KeepForSdk
public abstract class ServiceClient<T extends IInterface> extends BaseClient<T> implements Api.GmsClient, ConnectionEvents.Client {
    public final ClientSettings clientSettings;
    public final Account account;
    public final Set<Scope> scopes;

    @KeepForSdk
    @VisibleForTesting
    public ServiceClient(Context context, Handler handler, int serviceId, ClientSettings settings) {
        this(context, handler, ConnectionManager.getInstance(context), ApiAvailability.getInstance(), serviceId, settings, (ConnectionCallbacks)null, (ConnectionFailedListener)null);
    }

    @KeepForSdk
    public ServiceClient(Context context, Looper looper, int serviceId, ClientSettings settings) {
        this(context, looper, ConnectionManager.getInstance(context), ApiAvailability.getInstance(), serviceId, settings, (ConnectionCallbacks)null, (ConnectionFailedListener)null);
    }

    @KeepForSdk
    public ServiceClient(Context context, Looper looper, int serviceId, ClientSettings settings, ConnectionCallbacks callbacks, ConnectionFailedListener failedListener) {
        // This variant requires both listeners to be non-null, while the other convenience
        // constructors pass null and register none.
        this(context, looper, ConnectionManager.getInstance(context), ApiAvailability.getInstance(), serviceId, settings, Preconditions.checkNotNull(callbacks), Preconditions.checkNotNull(failedListener));
    }

    @VisibleForTesting
    public ServiceClient(Context context, Looper looper, ConnectionManager manager, ApiAvailability availability, int serviceId, ClientSettings settings, ConnectionCallbacks callbacks, ConnectionFailedListener failedListener) {
        // Only the Looper path passes the settings' real client class name on to BaseClient.
        super(context, looper, manager, availability, serviceId, wrapConnectionCallbacks(callbacks), wrapConnectionFailedListener(failedListener), settings.getRealClientClassName());
        this.clientSettings = settings;
        this.account = settings.getAccount();
        // expandScopes is called from the constructor, so an override runs before the subclass's
        // own fields are initialised and must not depend on them.
        this.scopes = validateScopes(settings.getScopes());
    }

    @VisibleForTesting
    public ServiceClient(Context context, Handler handler, ConnectionManager manager, ApiAvailability availability, int serviceId, ClientSettings settings, ConnectionCallbacks callbacks, ConnectionFailedListener failedListener) {
        super(context, handler, manager, availability, serviceId, wrapConnectionCallbacks(callbacks), wrapConnectionFailedListener(failedListener));
        this.clientSettings = Preconditions.checkNotNull(settings);
        this.account = settings.getAccount();
        this.scopes = validateScopes(settings.getScopes());
    }

    @Override
    public int getMinApkVersion() {
        // Delegates to BaseClient; AvailabilityCache keys its cache by this value.
        return super.getMinApkVersion();
    }

    @Override
    @KeepForSdk
    public Feature[] getRequiredFeatures() {
        // Returns an empty array by default. The method is not final, so subclasses may declare
        // features.
        return new Feature[0];
    }

    @Override
    public final Account getAccount() {
        return this.account;
    }

    /**
     * Returns its input unchanged by default. An override may return a subset of the requested
     * scopes, which validateScopes enforces.
     */
    @NonNull
    @KeepForSdk
    public Set<Scope> expandScopes(@NonNull Set<Scope> requested) {
        return requested;
    }

    private final Set<Scope> validateScopes(@NonNull Set<Scope> requested) {
        Set<Scope> expanded = this.expandScopes(requested);
        Iterator<Scope> iterator = expanded.iterator();

        // subclasses may only narrow the requested scopes, never add new ones
        while(iterator.hasNext()) {
            // For example, requested {A, B} with expandScopes returning {A} passes and stores {A}.
            // Returning {A, C} throws IllegalStateException during construction, because C was not
            // requested.
            Scope scope = iterator.next();
            if (!requested.contains(scope)) {
                throw new IllegalStateException("Expanding scopes is not permitted, use implied scopes instead");
            }
        }

        return expanded;
    }

    @Override
    public final Set<Scope> getScopes() {
        return this.scopes;
    }

    @Nullable
    public static BaseClient.CallbacksWrapper wrapConnectionCallbacks(ConnectionCallbacks callbacks) {
        // Null stays null, so BaseClient receives no wrapper when no listener was given; otherwise
        // the listener is adapted by a forwarder.
        return callbacks == null ? null : new ConnectionCallbacksForwarder(callbacks);
    }

    @Nullable
    public static BaseClient.FailedListenerWrapper wrapConnectionFailedListener(ConnectionFailedListener failedListener) {
        return failedListener == null ? null : new ConnectionFailedForwarder(failedListener);
    }

    @KeepForSdk
    public final ClientSettings getClientSettings() {
        return this.clientSettings;
    }
}
