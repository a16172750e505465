package app.lifecycle.internal;

import android.os.RemoteException;

import com.google.android.gms.common.annotation.KeepForSdk;

import api.client.internal.Api;
import app.tasks.TaskCompletionSource;

/**
 * An abstract call for unregistering a listener.
 *
 * @param <A> The {@link Api.AnyClient} type passed to {@link #execute execute}
 * @param <L> The listener type that is being unregistered
 */
@KeepForSdk
public abstract class UnregisterListenerCall<A extends Api.AnyClient, L> {

  /**
   * Fixed at construction; getListenerKey returns this same instance, which identifies the
   * listener that execute unregisters.
   */
  public final ListenerHolder.ListenerKey<L> listenerKey;

  @KeepForSdk
  public UnregisterListenerCall(ListenerHolder.ListenerKey<L> listenerKey) {
    this.listenerKey = listenerKey;
  }

  /**
   * Returns the {@link ListenerHolder.ListenerKey} for the listener.
   */
  @KeepForSdk
  public ListenerHolder.ListenerKey<L> getListenerKey() {
    return listenerKey;
  }

  /**
   * Executes this call using the specified client.
   *
   * @param client the client to execute against
   * @param resultCompletionSource the TaskCompletionSource holder for the result of the execution
   */
  @KeepForSdk
  public abstract void execute(A client, TaskCompletionSource<Boolean> resultCompletionSource)
      throws RemoteException;
}
