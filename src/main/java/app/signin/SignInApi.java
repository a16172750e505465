/*
 * Defines the two sign-in API descriptors that callers register. API builds a real client from
 * SignInOptions, while INTERNAL_API pairs a no-options builder with its own key. Each Api bundles
 * a display name, a builder and a key, and the profile and email scopes are exposed alongside for
 * requests.
 */
package app.signin;

import api.client.internal.Api;
import app.signin.internal.SignInClient;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.ShowFirstParty;

public final class SignInApi {
    /**
     * The public and internal APIs each get their own key instance, even though both keys name
     * SignInClient.
     */
    public static final Api.ClientKey<SignInClient> clientKey = new Api.ClientKey<>();
    @ShowFirstParty
    public static final Api.ClientKey<SignInClient> internalClientKey = new Api.ClientKey<>();

    public static final Api.ClientBuilder<SignInClient, SignInOptions> clientBuilder = new SignInClientBuilder();
    public static final Api.ClientBuilder<SignInClient, Api.ApiOptions.NoOptions> stubClientBuilder = new StubClientBuilder();

    public static final Scope profileScope = new Scope("profile");
    public static final Scope emailScope = new Scope("email");

    public static final Api<SignInOptions> API = new Api<>("SignIn.API", clientBuilder, clientKey);
    /**
     * Connecting through this descriptor reaches StubClientBuilder, whose buildClient throws
     * NoSuchMethodError.
     */
    public static final Api<Api.ApiOptions.NoOptions> INTERNAL_API = new Api<>("SignIn.INTERNAL_API", stubClientBuilder, internalClientKey);
}
