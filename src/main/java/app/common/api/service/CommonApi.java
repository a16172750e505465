/*
 * Shared singletons for the common service: a client key, the builder that makes CommonClient, the
 * API descriptor pairing those two, and the StatusRequester used to start status calls.
 */
package app.common.api.service;

import com.google.android.gms.common.annotation.KeepForSdk;

import api.client.internal.Api;

public final class CommonApi {
    @KeepForSdk
    public static final Api.ClientKey<CommonClient> CLIENT_KEY = new Api.ClientKey<>();
    public static final Api.ClientBuilder<CommonClient, Api.ApiOptions.NoOptions> CLIENT_BUILDER = new ClientBuilder();

    @KeepForSdk
    public static final Api<Api.ApiOptions.NoOptions> API = new Api<>("Common.API", CLIENT_BUILDER, CLIENT_KEY);
    public static final StatusRequester IMPL = new CommonApiImpl();

}
