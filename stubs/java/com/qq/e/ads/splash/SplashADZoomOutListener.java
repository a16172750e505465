// Stand-in for the GDT ad SDK's zoom-out splash listener (com.qq.e); see GDTAdSdk.
package com.qq.e.ads.splash;

public interface SplashADZoomOutListener extends SplashADListener {
    void onZoomOut();

    void onZoomOutPlayFinish();

    boolean isSupportZoomOut();
}
