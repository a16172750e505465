package app.signin.internal;

import android.content.Context;
import android.os.Looper;

import androidx.annotation.NonNull;

import api.client.internal.Api;
import shaded.google.android.gms.common.api.ApiInstance;
import api.client.internal.ApiResult;

public final class ConnectionlessClient<O extends Api.ApiOptions> extends UnsupportedClient {

  public final ApiInstance<O> api;

  public ConnectionlessClient(ApiInstance<O> api) {
    // The message passed up describes the calls that this client does not support.
    super("Method is not supported by connectionless client. APIs supporting connectionless client must not call this method.");
    this.api = api;
  }

  /**
   * Returns the context of the wrapped API.
   */
  @Override
  public final Context getContext() {
    return api.getContext();
  }

  /**
   * Returns the looper of the wrapped API.
   */
  @Override
  public final Looper getLooper() {
    return api.getLooper();
  }

  /**
   * This client has no connection, so registering and unregistering listeners do nothing.
   */
  @Override
  public final void registerEventListener(ClientListener listener) {
  }

  @Override
  public final void unregisterEventListener(ClientListener listener) {
  }

  /**
   * Hands the call to the wrapped API's write path.
   */
  @Override
  public final <A extends Api.AnyClient, T extends ApiCalls.ApiCall<? extends ApiResult, A>> T execute(@NonNull T call) {
    // Writes go to doWrite, while enqueue below goes to doRead; keep the two paths separate.
    return api.doWrite(call);
  }

  /**
   * Hands the call to the wrapped API's read path.
   */
  @Override
  public final <A extends Api.AnyClient, R extends ApiResult, T extends ApiCalls.ApiCall<R, A>> T enqueue(@NonNull T call) {
    return api.doRead(call);
  }
}
