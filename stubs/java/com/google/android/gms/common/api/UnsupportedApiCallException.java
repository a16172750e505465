// Stand-in for Google Play services (play-services-basement): thrown when the service lacks a
// feature a call needs.
package com.google.android.gms.common.api;

import com.google.android.gms.common.Feature;

public final class UnsupportedApiCallException extends UnsupportedOperationException {
    private final Feature feature;

    public UnsupportedApiCallException(Feature feature) {
        super("Missing " + feature);
        this.feature = feature;
    }

    public Feature getFeature() {
        return feature;
    }
}
