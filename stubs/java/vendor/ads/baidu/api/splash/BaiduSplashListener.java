// Stand-in for the Baidu ad SDK's splash listener, which the app imports under this renamed
// package: the SDK is not served and no ad service is reachable here.
package vendor.ads.baidu.api.splash;

public interface BaiduSplashListener {
    void onADLoaded();

    void onAdFailed(String reason);

    void onAdPresent();

    void onAdDismissed();

    void onAdClick();

    void onAdCacheSuccess();

    void onAdCacheFailed();

    void onLpClosed();
}
