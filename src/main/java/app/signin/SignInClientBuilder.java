/*
 * Builds the public sign-in client, turning the untyped options object into SignInOptions and
 * passing every connection parameter through unchanged.
 */
package app.signin;

import api.client.internal.Api;
import api.client.internal.ApiClient2;
import app.common.rpc.ClientSettings;
import app.signin.internal.SignInClient;

import android.content.Context;
import android.os.Looper;

public final class SignInClientBuilder extends Api.ClientBuilder {
    @Override
    public final Api.GmsClient buildClient(Context context, Looper looper, ClientSettings clientSettings, Object object, ApiClient2.ConnectionCallbacks connectionCallbacks, ApiClient2.ConnectionFailedListener connectionFailedListener) {
        // The cast throws ClassCastException if any other type is passed, while null falls through
        // to the defaults below.
        SignInOptions signInOptions = (SignInOptions) object;
        if (signInOptions == null) {
            signInOptions = SignInOptions.defaultOptions;
        }
        return new SignInClient(context, looper, true, clientSettings, signInOptions, connectionCallbacks, connectionFailedListener);
    }
}
