/*
 * Every result type exposes its outcome as a Status through getStatus.
 */
package api.client.internal;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.api.Status;

@KeepForSdk
public interface Result {
    @KeepForSdk
    Status getStatus();
}
