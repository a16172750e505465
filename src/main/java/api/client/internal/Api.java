package api.client.internal;

import app.common.rpc.AccountAccessor;
import app.common.rpc.BaseClient;
import app.common.rpc.ClientSettings;
import app.common.rpc.Preconditions;

import android.accounts.Account;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.util.VisibleForTesting;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * Describes an API: its name, the builder that creates its clients and the key that identifies
 * them.
 *
 * @param <O> The type of the options object passed to the client builder (see {@link
 *     Api.ApiOptions}).
 */
public final class Api<O extends Api.ApiOptions> {

  /** An object that contains additional, optional parameters for an API. */
  public interface ApiOptions {

    /** Options without any parameters. */
    public static final class NoOptions implements ApiOptionsMarker {}

    /** A base type for API options. */
    public interface ApiOptionsBase extends ApiOptions {}

    /** Options for an API that uses a Google sign-in account. */
    public interface GoogleSignInOptions extends ApiOptionsBase {
      /**
       * Returns the Google sign-in account connecting to the API.
       *
       * @return A {@link GoogleSignInAccount} object.
       */
      GoogleSignInAccount getGoogleSignInAccount();
    }

    /** Options that carry an {@link Account}. */
    public interface AccountOptions extends ApiOptionsBase, ApiOptionsMarker {
      /**
       * The Account associated with this API options.
       *
       * @return An Account object.
       */
      Account getAccount();
    }

    /** Marker interface for API options. */
    public interface ApiOptionsMarker extends ApiOptions {}

    public interface OptionalApiOptions extends ApiOptionsBase, ApiOptionsMarker {}
  }

  /** Base builder definition for all clients */
  @KeepForSdk
  @VisibleForTesting
  public static class ApiCapabilities<T extends AnyClient, O> {
    /**
     * Returns the {@link Scope}s implied by the given options. None by default.
     *
     * @param options The options provided during client creation.
     * @return A list of {@link Scope}, with each item representing a required scope.
     */
    @KeepForSdk
    public List<Scope> getImpliedScopes(O options) {
      // The empty list is immutable, so callers must not add to it.
      return Collections.emptyList();
    }

    /**
     * Returns the maximum number of connections that this client may support.
     *
     * @return {@link Integer#MAX_VALUE} by default.
     */
    @KeepForSdk
    public int getMaxConnections() {
      // No connection limit unless a subclass overrides this.
      return Integer.MAX_VALUE;
    }

    /**
     * These level constants are fixed values. LEVEL_MAX equals Integer.MAX_VALUE, the same value
     * getMaxConnections returns by default.
     */
    @KeepForSdk public static final int LEVEL_ONE = 1;

    @KeepForSdk public static final int LEVEL_TWO = 2;

    @KeepForSdk public static final int LEVEL_MAX = 2147483647;
  }

  /** Builder definition for clients that create a {@link ServiceClient}. */
  @VisibleForTesting
  public static class SimpleClientBuilder<T extends ServiceClient, O> extends ApiCapabilities<T, O> {}

  /** Builder definition for clients that create a {@link GmsClient}. */
  @KeepForSdk
  @VisibleForTesting
  public abstract static class ClientBuilder<T extends GmsClient, O> extends ApiCapabilities<T, O> {
    /**
     * Creates a client implementation.
     *
     * @param context The current context.
     * @param looper The looper object for tasks.
     * @param settings A container with the settings for a connected client.
     * @param apiOptions Object containing additional, optional parameters.
     * @param connectedListener A callback object notified about the connection.
     * @param connectionFailedListener A listener notified when the connection has failed.
     */
    @KeepForSdk
    public abstract T buildClient(
        Context context,
        Looper looper,
        ClientSettings settings,
        O apiOptions,
        ApiClient2.ConnectionCallbacks connectedListener,
        ApiClient2.ConnectionFailedListener connectionFailedListener);
  }

  /**
   * Empty marker that every client type extends, so keys and builders can bound their client type
   * by it.
   */
  @KeepForSdk
  public interface AnyClient {}

  /** A client that talks to a service through a binder interface. */
  public interface ServiceClient<T extends IInterface> extends AnyClient {
    void handleStateChange(int state, T service);

    String getInterfaceName();

    Context getContext();

    /** Returns the interface for the given binder. */
    T asInterface(IBinder binder);

    String getServiceDescriptor();
  }

  /** A client for a connection to a service. */
  @KeepForSdk
  public interface GmsClient extends AnyClient {
    /**
     * Returns the package name for this client.
     *
     * @return the package name for this {@link GmsClient}
     */
    @KeepForSdk
    String getEndpointPackageName();

    /** Requests that the client connect to the service. */
    @KeepForSdk
    void connectToService(BaseClient.ServiceCallbacks callbacks);

    @KeepForSdk
    Feature[] getApiFeatures();

    @KeepForSdk
    Feature[] getRequiredFeatures();

    /** Returns a binder of the service. */
    @KeepForSdk
    @Nullable
    IBinder getBinder();

    @KeepForSdk
    Intent getSettingsIntent();

    @KeepForSdk
    int getMinApkVersion();

    @KeepForSdk
    boolean providesSignIn();

    /**
     * Gets the remote service.
     *
     * @param accountAccessor the account accessor to use.
     * @param scopes the set of {@link Scope} requested.
     */
    @KeepForSdk
    void getRemoteService(AccountAccessor accountAccessor, Set<Scope> scopes);

    @KeepForSdk
    void disconnect();

    @KeepForSdk
    void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args);

    /** Returns true if the client is currently connected. */
    @KeepForSdk
    boolean isConnected();

    /** Returns true if the client is currently connecting. */
    @KeepForSdk
    boolean isConnecting();

    @KeepForSdk
    boolean requiresAccount();

    @KeepForSdk
    boolean requiresSignIn();

    @KeepForSdk
    boolean requiresGooglePlayServices();

    /** Sets the callbacks. */
    @KeepForSdk
    void setCallbacks(BaseClient.ClientCallbacks callbacks);
  }

  /** A ClientKey that identifies a Service Client. */
  @VisibleForTesting
  public static final class ServiceClientKey<C extends ServiceClient>
      extends ClientKeyBase<C> {}

  /** A ClientKey that identifies a GmsClient. */
  @KeepForSdk
  @VisibleForTesting
  public static final class ClientKey<C extends GmsClient>
      extends ClientKeyBase<C> {}

  /**
   * An object that identifies a Client.
   *
   * @param <C> The type of the client.
   */
  @KeepForSdk
  public static class ClientKeyBase<C extends AnyClient> {}

  /**
   * Not checked by the constructor and may be null.
   */
  public final String name;
  public final ClientBuilder<?, O> clientBuilder;
  /**
   * The constructor always sets this to null. Only clientBuilder and clientKey are filled in.
   */
  public final SimpleClientBuilder<?, O> simpleClientBuilder;
  public final ClientKey<?> clientKey;
  /**
   * The constructor always sets this to null as well.
   */
  public final ServiceClientKey<?> anyClientKey;

  /**
   * Constructs an API with the constructor params.
   *
   * @param name A human readable name.
   * @param clientBuilder The builder that creates the clients.
   * @param clientKey A client key that identifies the implementation.
   */
  public <C extends GmsClient> Api(
      String name,
      ClientBuilder<C, O> clientBuilder,
      ClientKey<C> clientKey) {
    // Both checks run before any field is set. Afterwards clientBuilder and clientKey are never
    // null, so getClientKey and getClientBuilder do not throw for an Api built here.
    Preconditions.checkNotNull(clientBuilder, "Cannot construct an Api with a null ClientBuilder");
    Preconditions.checkNotNull(clientKey, "Cannot construct an Api with a null ClientKey");
    this.name = name;
    this.clientBuilder = clientBuilder;
    this.simpleClientBuilder = null;
    this.clientKey = clientKey;
    this.anyClientKey = null;
  }

  /** Returns the client key of this API. Throws if it is null. */
  public final ClientKeyBase<?> getClientKey() {
    // Only the GmsClient key is consulted. The constructor rejects a null key, so this branch is
    // taken for every Api it builds.
    if (clientKey != null) {
      return clientKey;
    }
    throw new IllegalStateException("This API was constructed with null client keys. This should not be possible.");
  }

  public final ApiCapabilities<?, O> getCapabilities() {
    // Returns the ClientBuilder seen as its capabilities base, so getImpliedScopes and
    // getMaxConnections come from that builder.
    return clientBuilder;
  }

  public final String getName() {
    return name;
  }

  /** Returns the {@link ClientBuilder} for this API. Throws if one wasn't used. */
  public final ClientBuilder<?, O> getClientBuilder() {
    // Throws IllegalStateException when clientBuilder is null. The constructor rules that out.
    Preconditions.checkState(
        clientBuilder != null,
        "This API was constructed with a SimpleClientBuilder. Use getSimpleClientBuilder");
    return clientBuilder;
  }
}
