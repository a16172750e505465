package lib.ads.core.sdk.helper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Baidu rewarded video for one ad slot. The Baidu ad SDK is not part of this build and no ad
 * service is reachable, so a load ends in onAdFailed and nothing is ever shown.
 */
public class BaiduRewardVideoHelper {

    public interface Listener {
        void onRewardVerify(boolean rewardSuccess);

        void onAdClick();

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void playCompletion();

        void onSkip(float skipTime);

        void onAdFailed(String errorMsg);

        void onAdClose(float playScale);

        void onAdLoaded();

        void onAdShow();
    }

    private final String posId;
    private final Listener listener;
    private boolean ready;

    public BaiduRewardVideoHelper(Context context, String posId, Listener listener, boolean useSurfaceView) {
        this.posId = posId;
        this.listener = listener;
    }

    public void setDownloadConfirmPolicy(int policy) {
    }

    public void setUserId(String userId) {
    }

    public void setExtraInfo(String extraInfo) {
    }

    public void setShowDialog(boolean showDialog) {
    }

    public void setCustomCountdown(boolean customCountdown) {
    }

    /** Reports on the main thread that no ad filled the slot. */
    public void load() {
        ready = false;
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdFailed("no ad for " + posId));
    }

    public boolean isReady() {
        return ready;
    }

    /** Shows a loaded ad; with none loaded nothing happens. */
    public void show() {
    }
}
