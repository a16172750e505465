/*
 * Callbacks over an interstitial ad's life. InterstitialAdHelper calls only onNoAd, posting it to
 * the main thread after load.
 */
package lib.ads.core.sdk.helper;

/**
 * Events of an InterstitialAdHelper.
 */
public interface InterstitialAdListener {
    void onADExposed();

    void onVideoDownloadFailed();

    void onADExposureFailed();

    void onAdClick();

    void onAdClose();

    void onLpClosed();

    void onVideoDownloadSuccess();

    void onNoAd(int errorCode, String reason);

    void onLoadFail(int errorCode, String reason);

    void onADLoaded();
}
