// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): not served, and no ad service is reachable
// here, so every load ends in an error and no ad is shown.
package com.kwad.sdk.api;

public class KsAdSDK {
    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager();

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }
}
