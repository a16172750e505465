/*
 * Holds a non-null Status plus a boolean as an API result, with equality and hashing over both
 * fields.
 */
package api.client.internal;

import app.common.rpc.Preconditions;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.ShowFirstParty;

@KeepForSdk
public class StatusResult implements ApiResult {
  public final Status status;
  public final boolean success;

  @KeepForSdk
  @ShowFirstParty
  public StatusResult(Status status, boolean success) {
    // Rejecting null here lets equals and hashCode call status methods without their own null
    // checks.
    this.status = Preconditions.checkNotNull(status, "Status must not be null");
    this.success = success;
  }

  /** Returns the boolean value carried by this result. */
  @KeepForSdk
  public boolean isSuccess() {
    return success;
  }

  @KeepForSdk
  @Override
  public Status getStatus() {
    return status;
  }

  @KeepForSdk
  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof StatusResult)) {
      return false;
    }
    StatusResult other = (StatusResult) o;
    return status.equals(other.status) && success == other.success;
  }

  @KeepForSdk
  @Override
  public final int hashCode() {
    // With status hash h and success true, this yields (17 * 31 + h) * 31 + 1, so results equal
    // under equals hash alike.
    int hash = 17;
    hash = hash * 31 + status.hashCode();
    return hash * 31 + (success ? 1 : 0);
  }
}
