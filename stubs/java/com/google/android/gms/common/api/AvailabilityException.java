// Stand-in for Google Play services (play-services-base): AvailabilityException, the per-api
// availability results of a check in which at least one api failed.
package com.google.android.gms.common.api;

import androidx.collection.ArrayMap;

import com.google.android.gms.common.ConnectionResult;

import api.client.internal.ApiClient;
import app.lifecycle.internal.ApiKey;

public class AvailabilityException extends Exception {
    private final ArrayMap<ApiKey<?>, ConnectionResult> results;

    public AvailabilityException(ArrayMap<ApiKey<?>, ConnectionResult> results) {
        this.results = results;
    }

    /** The result of the given client's api; throws if that api was not part of the check. */
    public ConnectionResult getConnectionResult(ApiClient<?> client) {
        ApiKey<?> key = client.getApiKey();
        if (!results.containsKey(key)) {
            throw new IllegalArgumentException("The given API (" + key.getApiName() + ") was not part of the availability request.");
        }
        return results.get(key);
    }

    /** All results, by api key. */
    public final ArrayMap<ApiKey<?>, ConnectionResult> zaj() {
        return results;
    }

    @Override
    public String getMessage() {
        StringBuilder sb = new StringBuilder();
        boolean allFailed = true;
        for (ApiKey<?> key : results.keySet()) {
            ConnectionResult result = results.get(key);
            if (result != null && result.isSuccess()) {
                allFailed = false;
            }
            if (sb.length() > 0) {
                sb.append("; ");
            }
            sb.append(key.getApiName()).append(": ").append(result);
        }
        return (allFailed ? "None of the queried APIs are available. " : "Some of the queried APIs are unavailable. ") + sb;
    }
}
