/*
 * Converts a Status to an Exception by delegating to ApiExceptionFactory.fromStatus.
 */
package app.lifecycle.internal;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.api.Status;

import app.common.rpc.ApiExceptionFactory;

@KeepForSdk
public class StatusExceptionConverter implements StatusExceptionConverter2 {
    @Override
    public Exception createException(Status status) {
        return ApiExceptionFactory.fromStatus(status);
    }
}
