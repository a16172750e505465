/*
 * Starts a status request by handing a new ServiceRequest to the client's execute; the returned
 * PendingResult later receives the callback's Status.
 */
package app.common.api.service;

import com.google.android.gms.common.api.Status;

import api.client.internal.ApiClient2;
import api.client.internal.PendingResult;

public final class CommonApiImpl implements StatusRequester {
    @Override
    public final PendingResult<Status> requestStatus(ApiClient2 apiClient) {
        return apiClient.execute(new ServiceRequest(this, apiClient));
    }
}
