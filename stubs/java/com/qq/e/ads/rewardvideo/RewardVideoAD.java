// Stand-in for the GDT ad SDK's rewarded video (com.qq.e); see LiteAbstractAD.
package com.qq.e.ads.rewardvideo;

import android.content.Context;

import com.qq.e.ads.LiteAbstractAD;

public class RewardVideoAD extends LiteAbstractAD {
    private final RewardVideoADListener listener;
    private ServerSideVerificationOptions options;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn) {
        super(posId);
        this.listener = listener;
    }

    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) {
        this.options = options;
    }

    public void loadAD() {
        post(() -> listener.onError(noAd()));
    }

    /** Shows a loaded ad; none ever loads here. */
    public void showAD() {
    }
}
