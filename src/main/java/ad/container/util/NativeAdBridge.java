/*
 * Declares the callbacks a native ad load reports: per-response exposure, status change and click,
 * plus load, media, no-ad and close outcomes.
 */
package ad.container.util;

import com.baidu.mobads.sdk.api.NativeResponse;

import java.util.List;

/**
 * 原生广告加载与事件回调
 */
public class NativeAdBridge {

    public interface LoadListener {
        void onAdExposed(NativeResponse nativeResponse);

        void onAdStatusChanged(NativeResponse nativeResponse, int action);

        void onAdClicked(NativeResponse nativeResponse);

        void onLoadFailed(int errorCode, String message);

        void onAdLoaded(List<NativeResponse> nativeResponses);

        void onMediaReady();

        void onMediaFailed();

        void onNoAd(int errorCode, String message);

        void onClosed();
    }
}
