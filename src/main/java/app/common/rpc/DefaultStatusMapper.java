/*
 * Turns a Status into an ApiException through ApiExceptionFactory.fromStatus; ResultUtils uses it
 * as its default mapper.
 */
package app.common.rpc;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

public final class DefaultStatusMapper implements ResultUtils.StatusMapper {
    @Override
    public final ApiException toException(Status status) {
        return ApiExceptionFactory.fromStatus(status);
    }
}
