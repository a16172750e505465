package app.lifecycle.internal;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.api.Status;

/** Represents an operation that converts a {@link Status} to an {@link Exception}. */
@KeepForSdk
public interface StatusExceptionConverter2 {

  /** Creates an exception from a status. */
  @KeepForSdk
  Exception createException(Status status);
}
