/*
 * Identifies an Api together with its options, for use as a map key or in equality checks. A key
 * made with options compares by api and options and hashes from both. A key made without options
 * gets an identity hash and is marked unique. Two optionless keys for the same Api therefore stay
 * distinct.
 */
package app.lifecycle.internal;

import api.client.internal.Api;
import app.common.rpc.ObjectUtils;

public final class ApiKey<O extends Api.ApiOptions> {

    // Set for keys made without options; such keys equal only themselves.
    public final boolean unique;

    public final Api<O> api;

    public final O options;
    /**
     * Computed once, in the constructor. If the options object changes afterward, this cached hash
     * no longer agrees with equals.
     */
    public final int hash;

    public ApiKey(Api<O> api, O o) {
        this.unique = false;
        this.api = api;
        this.options = o;
        this.hash = ObjectUtils.hash(this.api, this.options);
    }

    public ApiKey(Api<O> api) {
        this.unique = true;
        this.api = api;
        this.options = null;
        this.hash = System.identityHashCode(this);
    }

    public static <O extends Api.ApiOptions> ApiKey<O> of(Api<O> api) {
        return new ApiKey<>(api);
    }

    public static <O extends Api.ApiOptions> ApiKey<O> of(Api<O> api, O o) {
        return new ApiKey<>(api, o);
    }

    public final String getApiName() {
        return this.api.getName();
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ApiKey)) {
            return false;
        }
        ApiKey apiKey = (ApiKey) obj;
        // This line is reached only for two distinct objects, so a unique key on either side gives
        // false. Otherwise both api and options must match.
        return !this.unique && !apiKey.unique && ObjectUtils.equal(this.api, apiKey.api) && ObjectUtils.equal(this.options, apiKey.options);
    }

    @Override
    public final int hashCode() {
        return this.hash;
    }
}
