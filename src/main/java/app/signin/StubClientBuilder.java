/*
 * Supplies the builder behind INTERNAL_API; building a client through it always fails.
 */
package app.signin;

import api.client.internal.Api;
import api.client.internal.ApiClient2;
import app.common.rpc.ClientSettings;

import android.content.Context;
import android.os.Looper;

public final class StubClientBuilder extends Api.ClientBuilder {
    @Override
    public final Api.GmsClient buildClient(Context context, Looper looper, ClientSettings clientSettings, Object object, ApiClient2.ConnectionCallbacks connectionCallbacks, ApiClient2.ConnectionFailedListener connectionFailedListener) {
        // NoSuchMethodError is an Error, so callers that catch only Exception will not intercept
        // it.
        throw new NoSuchMethodError();
    }
}
