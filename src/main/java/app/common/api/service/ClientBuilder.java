/*
 * Builds the CommonClient for CommonApi.API; it takes no options and passes the context, looper,
 * client settings and both connection listeners straight to the CommonClient constructor.
 */
package app.common.api.service;

import android.content.Context;
import android.os.Looper;

import api.client.internal.Api;
import api.client.internal.ApiClient2;
import app.common.rpc.ClientSettings;

public final class ClientBuilder extends Api.ClientBuilder<CommonClient, Api.ApiOptions.NoOptions> {
    @Override
    public final CommonClient buildClient(Context context, Looper looper, ClientSettings clientSettings, Api.ApiOptions.NoOptions obj, ApiClient2.ConnectionCallbacks connectionCallbacks, ApiClient2.ConnectionFailedListener connectionFailedListener) {
        return new CommonClient(context, looper, clientSettings, connectionCallbacks, connectionFailedListener);
    }
}
