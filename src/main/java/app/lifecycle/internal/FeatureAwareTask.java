package app.lifecycle.internal;

import app.signin.internal.RemoteCallHandler;

import androidx.annotation.Nullable;

import com.google.android.gms.common.Feature;

/** A call that reports the features it requires and whether it may run on a client. */
public abstract class FeatureAwareTask extends RemoteCallHandler {
  /**
   * Subclasses decide per client whether to run and which features they need; the code goes to
   * RemoteCallHandler unchanged.
   */
  public FeatureAwareTask(int operationCode) { super(operationCode); }

  /** A hook to query if this API call can be executed. */
  public abstract boolean shouldExecute(ApiConnectionManager.ClientState<?> client);

  /** Returns the features this call requires from the given client, or null. */
  @Nullable public abstract Feature[] getRequiredFeatures(ApiConnectionManager.ClientState<?> client);
}
