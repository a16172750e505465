/*
 * Contract for starting a status request on a client and returning its pending Status.
 */
package app.common.api.service;

import com.google.android.gms.common.api.Status;

import api.client.internal.ApiClient2;
import api.client.internal.PendingResult;

public interface StatusRequester {
    PendingResult<Status> requestStatus(ApiClient2 apiClient);
}
