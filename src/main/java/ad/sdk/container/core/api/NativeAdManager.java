package ad.sdk.container.core.api;

import com.baidu.mobads.sdk.api.NativeResponse;

import java.util.List;

/**
 * 原生广告的回调接口
 */
public class NativeAdManager {

    public interface AdListener {
        void onLoadFailed(int errorCode, String message);

        void onAdLoaded(List<NativeResponse> nativeResponses);

        void onMediaReady();

        void onMediaFailed();

        void onNoAd(int errorCode, String message);

        void onClosed();
    }

    /** An AdListener that also takes clicks in place of the response's own handling. */
    public interface ClickInterceptor {
        void onClick();
    }
}
