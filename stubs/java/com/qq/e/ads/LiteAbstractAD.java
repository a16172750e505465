// Stand-in for the GDT ad SDK's base ad (com.qq.e); see GDTAdSdk. No ad service is reachable, so
// every load ends in onNoAD / onError, delivered on the main thread, and no ad becomes valid.
package com.qq.e.ads;

import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.constants.LoadAdParams;
import com.qq.e.comm.util.AdError;

public abstract class LiteAbstractAD {
    /** The code this stand-in reports for "no ad filled the request". */
    public static final int ERROR_NO_AD = 6000;

    protected final String posId;
    protected LoadAdParams loadAdParams;

    protected LiteAbstractAD(String posId) {
        this.posId = posId;
    }

    public void setLoadAdParams(LoadAdParams loadAdParams) {
        this.loadAdParams = loadAdParams;
    }

    /** A loaded ad that can still be shown; never here. */
    public boolean isValid() {
        return false;
    }

    protected static AdError noAd() {
        return new AdError(ERROR_NO_AD, "no ad");
    }

    protected static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
