// Stand-in for the GDT ad SDK's splash ad (com.qq.e); see GDTAdSdk. No ad service is reachable, so
// every fetch ends in onNoAD, delivered on the main thread as the SDK does.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.qq.e.comm.constants.LoadAdParams;
import com.qq.e.comm.util.AdError;

public class SplashAD {
    /** The SDK's code for "no ad to fill this request". */
    public static final int ERROR_NO_AD = 5004;

    private final SplashADListener listener;
    private int developerLogo;
    private LoadAdParams loadAdParams;

    public SplashAD(Activity activity, String posId, SplashADListener listener, int fetchDelay) {
        this.listener = listener;
    }

    public void setDeveloperLogo(int developerLogo) {
        this.developerLogo = developerLogo;
    }

    public void setLoadAdParams(LoadAdParams loadAdParams) {
        this.loadAdParams = loadAdParams;
    }

    public void fetchAdOnly() {
        reportNoAd();
    }

    public void fetchFullScreenAdOnly() {
        reportNoAd();
    }

    public void fetchAndShowIn(ViewGroup container) {
        reportNoAd();
    }

    public void fetchFullScreenAndShowIn(ViewGroup container) {
        reportNoAd();
    }

    private void reportNoAd() {
        new Handler(Looper.getMainLooper()).post(() -> listener.onNoAD(new AdError(ERROR_NO_AD, "no ad")));
    }
}
