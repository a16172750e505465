/*
 * Request base whose failed result is the failure Status itself, so a failed call hands back that
 * Status unchanged.
 */
package app.common.api.service;

import com.google.android.gms.common.api.Status;

import api.client.internal.ApiClient2;
import api.client.internal.ApiResult;

public abstract class BaseRequest extends ApiRequest {
    public BaseRequest(ApiClient2 client) {
        super(client);
    }

    @Override
    public ApiResult createFailedResult(Status status) {
        return status;
    }

}
