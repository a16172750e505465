// Stand-in for the Tencent location SDK (com.tencent.map.geolocation): the served SDK needs a
// native library and a location service. This host has no location provider, so a request is
// refused with code 1 (the device lacks what the location service needs) and no fix is reported.
package com.tencent.map.geolocation;

import android.content.Context;
import android.os.Looper;

public class TencentLocationManager {
    public static final int COORDINATE_TYPE_GCJ02 = 1;

    private static TencentLocationManager instance;
    private static boolean userAgreePrivacy;
    private int coordinateType;

    public static synchronized TencentLocationManager getInstance(Context context) {
        if (instance == null) {
            instance = new TencentLocationManager();
        }
        return instance;
    }

    public static void setUserAgreePrivacy(boolean agree) {
        userAgreePrivacy = agree;
    }

    public void setCoordinateType(int coordinateType) {
        this.coordinateType = coordinateType;
    }

    /**
     * Returns 0 when updates started, 1 when the device lacks the basic conditions for location,
     * 2 for a bad key and 3 when the native library failed to load. Here there is no location
     * provider, so the answer is always 1 and the listener is never called.
     */
    public int requestLocationUpdates(TencentLocationRequest request, TencentLocationListener listener, Looper looper) {
        return 1;
    }

    public void removeUpdates(TencentLocationListener listener) {
    }
}
