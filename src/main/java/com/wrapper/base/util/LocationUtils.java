package com.wrapper.base.util;

import android.content.Context;
import android.location.LocationManager;

/**
 * Location settings of the device.
 */
public class LocationUtils {

    /**
     * Whether the named location provider ("gps", "network") is switched on.
     */
    public static boolean isProviderEnabled(Context context, String provider) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && manager.isProviderEnabled(provider);
    }
}
