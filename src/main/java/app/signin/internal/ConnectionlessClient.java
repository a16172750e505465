package app.signin.internal;

import app.lifecycle.internal.UnsupportedLifecycleStub;
import app.lifecycle.internal.PendingApiCall;

import android.content.Context;
import android.os.Looper;

import androidx.annotation.NonNull;

import api.client.internal.Api;
import api.client.internal.ApiClient;
import api.client.internal.TransformedResult;
import api.client.internal.ApiResult;

public final class ConnectionlessClient<O extends Api.ApiOptions> extends UnsupportedLifecycleStub {

  public final ApiClient<O> api;

  public ConnectionlessClient(ApiClient<O> api) {
    // The message passed up describes the calls that this client does not support.
    super("Method is not supported by connectionless client. APIs supporting connectionless client must not call this method.");
    this.api = api;
  }

  /**
   * Returns the context of the wrapped API.
   */
  @Override
  public final Context getContext() {
    return api.getAppContext();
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
  public final void addTransformedResult(TransformedResult listener) {
  }

  @Override
  public final void removeTransformedResult(TransformedResult listener) {
  }

  /**
   * Hands the call to the wrapped API's write path.
   */
  @Override
  public final <A extends Api.AnyClient, T extends PendingApiCall.ApiMethodImpl<? extends ApiResult, A>> T execute(@NonNull T call) {
    // Writes go to doWrite, while enqueue below goes to doRead; keep the two paths separate.
    return api.doWrite(call);
  }

  /**
   * Hands the call to the wrapped API's read path.
   */
  @Override
  public final <A extends Api.AnyClient, R extends ApiResult, T extends PendingApiCall.ApiMethodImpl<R, A>> T enqueue(@NonNull T call) {
    return api.doRead(call);
  }
}
