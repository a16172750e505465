package app.lifecycle.internal;

import android.os.RemoteException;

import androidx.annotation.Nullable;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.annotation.KeepForSdk;

import api.client.internal.Api;
import app.tasks.TaskCompletionSource;

/**
 * An abstract call for registering a listener.
 *
 * <p>Subclass to define an operation to execute upon a given client.
 *
 * @param <A> the {@link Api.AnyClient} type used by this call
 * @param <L> the listener type to register
 */
@KeepForSdk
public abstract class RegisterListenerCall<A extends Api.AnyClient, L> {

  /**
   * Provides the listener key and is what clearListener clears.
   */
  public final ListenerHolder<L> listenerHolder;

  public final Feature[] features;
  public final boolean autoResolve;

  /**
   * Constructs a {@link RegisterListenerCall} using the given {@link ListenerHolder}.
   *
   * @param listenerHolder the {@link ListenerHolder} containing the listener to register
   */
  @KeepForSdk
  public RegisterListenerCall(ListenerHolder<L> listenerHolder) {
    this.listenerHolder = listenerHolder;
    // The one-argument form means no required features and auto-resolve off.
    this.features = null;
    this.autoResolve = false;
  }

  /**
   * Constructs a {@link RegisterListenerCall} using the given {@link ListenerHolder}, the
   * {@link Feature}s required by the call and an auto-resolve flag.
   *
   * @param listenerHolder the {@link ListenerHolder} containing the listener to register
   * @param features the set of {@link Feature}s used by the API call
   * @param autoResolve the auto-resolve flag of the call
   */
  @KeepForSdk
  public RegisterListenerCall(
      ListenerHolder<L> listenerHolder,
      Feature[] features,
      boolean autoResolve) {
    this.listenerHolder = listenerHolder;
    // The array is kept as passed, not copied, and getRequiredFeatures returns it unchanged.
    this.features = features;
    this.autoResolve = autoResolve;
  }

  /**
   * Clears the listener being held.
   */
  @KeepForSdk
  public void clearListener() {
    listenerHolder.clear();
  }

  /**
   * Returns the {@link ListenerHolder.ListenerKey} for the listener.
   */
  @KeepForSdk
  public ListenerHolder.ListenerKey<L> getListenerKey() {
    // The key is read from the holder on each call rather than stored in this object.
    return listenerHolder.getKey();
  }

  /**
   * Returns the set of {@link Feature}s required by this call, or null.
   */
  @KeepForSdk
  @Nullable
  public Feature[] getRequiredFeatures() {
    // Null when the call was built with the one-argument constructor.
    return features;
  }

  /** Returns the auto-resolve flag this call was created with. */
  public final boolean isAutoResolve() {
    return autoResolve;
  }

  /**
   * Executes this call using the specified client.
   *
   * @param client the client to execute against
   * @param resultCompletionSource the TaskCompletionSource holder for the result of the execution
   */
  @KeepForSdk
  public abstract void execute(A client, TaskCompletionSource<Void> resultCompletionSource)
      throws RemoteException;
}
