/*
 * Turns a Status into an exception, picking ResolvableApiException when the status carries a
 * resolution so callers can start it.
 */
package app.common.rpc;

import androidx.annotation.NonNull;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;

/** Factory for creating com.google.android.gms.common.api.ApiException. */
@KeepForSdk
public class  ApiExceptionFactory {
  @NonNull
  @KeepForSdk
  public static  ApiException fromStatus(@NonNull Status status) {
    // A status without a resolution yields a plain ApiException.
    if (status.hasResolution())
      return new ResolvableApiException(status); 
    return new ApiException(status);
  }
}
