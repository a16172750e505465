package lib.ads.core.sdk.helper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Baidu interstitial for one ad slot. The Baidu ad SDK is not part of this build and no ad service
 * is reachable, so a load ends in onNoAd and nothing is shown.
 */
public class InterstitialAdHelper {

    /** The SDK's code for "no ad to fill this request". */
    public static final int ERROR_NO_AD = 3040002;

    private final String posId;
    private InterstitialAdListener listener;

    public InterstitialAdHelper(Context context, String posId) {
        this.posId = posId;
    }

    public void setListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onNoAd(ERROR_NO_AD, "no ad for " + posId));
        }
    }

    public void prepareVideo() {
    }

    /** Price of the loaded ad; empty when none is loaded. */
    public String getEcpm() {
        return "";
    }
}
