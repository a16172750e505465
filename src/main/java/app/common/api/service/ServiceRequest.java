/*
 * When executed, registers a StatusCallback with the remote service, whose later onResult
 * completes this request with a Status.
 */
package app.common.api.service;

import android.os.RemoteException;

import api.client.internal.Api;
import api.client.internal.ApiClient2;

public final class ServiceRequest extends BaseRequest {

    public ServiceRequest(CommonApiImpl impl, ApiClient2 apiClient2) {
        super(apiClient2);
    }

    /**
     * The casts assume a CommonClient holding a CommonService.
     */
    @Override // app.lifecycle.internal.PendingApiCall.ApiMethodImpl
    public final void doExecute(Api.AnyClient anyClient) throws RemoteException {
        ((CommonService) ((CommonClient) anyClient).getService()).registerCallbacks(new app.common.api.service.StatusCallback(this));
    }
}
