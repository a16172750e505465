/*
 * Base for pending calls on the common API, binding each one to CommonApi.API and the given
 * client.
 */
package app.common.api.service;

import api.client.internal.ApiClient2;
import api.client.internal.ApiResult;
import app.lifecycle.internal.PendingApiCall;

public abstract class ApiRequest<R extends ApiResult> extends PendingApiCall.ApiMethodImpl<R, CommonClient> {
   public ApiRequest(ApiClient2 client) {
      super(CommonApi.API, client);
   }
}
