// Stand-in for the GDT ad SDK's interstitial (com.qq.e); see LiteAbstractAD.
package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.ads.LiteAbstractAD;

public class UnifiedInterstitialAD extends LiteAbstractAD {
    private final UnifiedInterstitialADListener listener;
    private UnifiedInterstitialMediaListener mediaListener;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        super(posId);
        this.listener = listener;
    }

    public void setMediaListener(UnifiedInterstitialMediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void loadAD() {
        post(() -> listener.onNoAD(noAd()));
    }

    /** Shows a loaded ad; none ever loads here. */
    public void show() {
    }

    public void close() {
    }

    public void destroy() {
    }
}
