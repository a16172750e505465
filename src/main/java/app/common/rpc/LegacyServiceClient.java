/*
 * Adapts a ServiceClient to listener-style callbacks through a ConnectionEvents object built on
 * the main looper. The suspended, connected and failed overrides run the ServiceClient behaviour
 * first and then forward the event to ConnectionEvents. startConnection and disconnect work the
 * other way round: they switch ConnectionEvents on or off before the base call. The register and
 * unregister methods only pass listeners through to ConnectionEvents.
 */
package app.common.rpc;

import android.content.Context;
import android.os.IInterface;

import androidx.annotation.NonNull;

import com.google.android.gms.common.ConnectionResult;

import api.client.internal.ApiClient2;

@Deprecated
public abstract class  LegacyServiceClient<T extends IInterface> extends ServiceClient<T> {
  public final ConnectionEvents connectionEvents;

  public LegacyServiceClient(
      Context context,
      int clientType,
      ClientSettings clientSettings,
      ApiClient2.ConnectionCallbacks connectedListener,
      ApiClient2.ConnectionFailedListener failedListener) {

    // The main looper goes both to the base ServiceClient and to ConnectionEvents.
    super(context, context.getMainLooper(), clientType, clientSettings);
    this.connectionEvents = new ConnectionEvents(context.getMainLooper(), this);
    // The listeners passed to the constructor are registered at once, before any connection
    // starts.
    this.connectionEvents.registerConnectionCallbacks2(connectedListener);
      this.connectionEvents.registerConnectionFailedListener2(failedListener);
  }

  @Override
  public int getMinApkVersion() {
    return super.getMinApkVersion();
  }

  @Override
  public void startConnection() {
    // ConnectionEvents is started before the base begins connecting; disconnect mirrors this by
    // stopping it before the base tears down.
    this.connectionEvents.startConnecting();
    super.startConnection();
  }

  @Override
  public void onConnectionSuspended(int cause) {
    super.onConnectionSuspended(cause);
    this.connectionEvents.dispatchConnectionSuspended(cause);
  }

  @Override
  public void onServiceConnected(@NonNull T service) {
    super.onServiceConnected(service);
    // The connection hint is read only after super.onServiceConnected has run.
    this.connectionEvents.dispatchConnected(this.getConnectionHint());
  }

  @Override
  public void onConnectionFailed(ConnectionResult result) {
    super.onConnectionFailed(result);
    this.connectionEvents.dispatchConnectionFailed(result);
  }

  @Override
  public void disconnect() {
    this.connectionEvents.stopConnecting();
    super.disconnect();
  }

  public boolean isConnectionCallbacksRegistered(ApiClient2.ConnectionCallbacks callbacks) {
    return connectionEvents.isCallbackRegistered(callbacks);
  }

  public boolean isConnectionFailedListenerRegistered(ApiClient2.ConnectionFailedListener failedListener) {
    return connectionEvents.isFailedListenerRegistered(failedListener);
  }


  public void registerConnectionCallbacks(ApiClient2.ConnectionCallbacks callbacks) {
    this.connectionEvents.registerConnectionCallbacks2(callbacks);
  }

  public void unregisterConnectionFailedListener(ApiClient2.ConnectionFailedListener failedListener) {
    this.connectionEvents.unregisterConnectionFailedListener2(failedListener);
  }


  public void registerConnectionFailedListener(ApiClient2.ConnectionFailedListener failedListener) {
    this.connectionEvents.registerConnectionFailedListener2(failedListener);
  }

  public void unregisterConnectionCallbacks(ApiClient2.ConnectionCallbacks callbacks) {
    this.connectionEvents.unregisterConnectionCallbacks2(callbacks);
  }
}
