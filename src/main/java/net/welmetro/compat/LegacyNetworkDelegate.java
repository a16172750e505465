package net.welmetro.compat;

import net.welmetro.core.BaseNetworkDelegate;

import android.content.Context;

/**
 * Network delegate whose requests are built in {@link BaseNetworkDelegate#MODE_SYNC} mode.
 */
public class LegacyNetworkDelegate extends BaseNetworkDelegate {

    /**
     * Set after super() so SDK setup runs first; every envelope then uses MODE_SYNC.
     */
    public LegacyNetworkDelegate(Context context) {
        super(context);
        this.requestMode = MODE_SYNC;
    }
}
