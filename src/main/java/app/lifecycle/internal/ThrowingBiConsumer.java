package app.lifecycle.internal;

import android.os.RemoteException;

import com.google.android.gms.common.annotation.KeepForSdk;

/**
 * Represents an operation that accepts first and second arguments, and can potentially throw a
 * RemoteException in the process.
 */
@KeepForSdk
public interface ThrowingBiConsumer<T, U> {

  /** Executes the operation on the two provided arguments. */
  @KeepForSdk
  void accept(T first, U second) throws RemoteException;
}
