/*
 * Holds sign-in options as final fields exposed through getters, with a shared defaultOptions
 * instance used when a client is built without options. The nested Builder has only an empty
 * constructor.
 */
package app.signin;

import api.client.internal.Api;

import androidx.annotation.Nullable;

public final class SignInOptions implements Api.ApiOptions.OptionalApiOptions {
    /**
     * Created once in the static initializer and substituted by SignInClientBuilder when its
     * options argument is null.
     */
    public static final SignInOptions defaultOptions;

    public final boolean forceCodeForRefreshToken;
    public final boolean serverAuthRequested;
    public final String hostedDomain;
    public final String serverClientId;
    public final boolean idTokenRequested;
    public final boolean profileRequested;
    public final Long timeoutMillis;
    public final Long maxAgeSeconds;

    static {
        new Builder();
        // Built with all-false and null arguments, which match the constant values the constructor
        // assigns anyway.
        defaultOptions = new SignInOptions(false, false, null, false, null, false, null, null);
    }

    // The arguments are ignored; every instance holds the default values.
    public SignInOptions(boolean serverAuthRequested, boolean forceCodeForRefreshToken, String hostedDomain, boolean idTokenRequested, String serverClientId, boolean profileRequested, Long timeoutMillis, Long maxAgeSeconds) {
        this.forceCodeForRefreshToken = false;
        this.serverAuthRequested = false;
        this.hostedDomain = null;
        this.idTokenRequested = false;
        this.profileRequested = false;
        this.serverClientId = null;
        this.timeoutMillis = null;
        this.maxAgeSeconds = null;
    }

    @Nullable
    public final Long getMaxAgeSeconds() {
        return this.maxAgeSeconds;
    }

    @Nullable
    public final Long getTimeoutMillis() {
        return this.timeoutMillis;
    }

    /**
     * Returns null for every instance, since the constructor never assigns any other value.
     */
    public final String getHostedDomain() {
        return this.hostedDomain;
    }

    public final boolean isIdTokenRequested() {
        return this.idTokenRequested;
    }

    @Nullable
    public final String getServerClientId() {
        return this.serverClientId;
    }

    public final boolean isForceCodeForRefreshToken() {
        return this.forceCodeForRefreshToken;
    }

    public final boolean isServerAuthRequested() {
        return this.serverAuthRequested;
    }

    public final boolean isProfileRequested() {
        return this.profileRequested;
    }

    public static final class Builder {
        public Builder() {

        }
    }
}
