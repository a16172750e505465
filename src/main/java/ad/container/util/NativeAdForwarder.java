/*
 * Adapts native-ad load callbacks to a NativeAdManager.AdListener. Exposure and status changes go
 * straight to NativeResponseImpl, without the handler. Clicks go to the handler only when it is a
 * ClickInterceptor, and otherwise to the response. All remaining callbacks are passed on to the
 * handler when it is non-null.
 */
package ad.container.util;

import ad.sdk.container.core.api.NativeAdManager;
import ad.sdk.container.core.api.NativeResponseImpl;

import com.baidu.mobads.sdk.api.NativeResponse;

import java.util.List;

/**
 * 原生广告事件代理
 **/
public class NativeAdForwarder implements NativeAdBridge.LoadListener {

    /**
     * May be null; callbacks that need it then do nothing, while exposure and status updates still
     * reach the response.
     */
    public NativeAdManager.AdListener handler;

    public NativeAdForwarder(NativeAdManager.AdListener handler) {
        this.handler = handler;
    }

    @Override
    public void onAdExposed(NativeResponse nativeResponse) {
        // Only NativeResponseImpl responses record impressions; other NativeResponse types are
        // ignored without error.
        if (nativeResponse instanceof NativeResponseImpl) {
            ((NativeResponseImpl)nativeResponse).recordImpression();
        }
    }

    @Override
    public void onAdStatusChanged(NativeResponse nativeResponse, int action) {
        if (nativeResponse instanceof NativeResponseImpl) {
            ((NativeResponseImpl)nativeResponse).onStatusChanged(action);
        }
    }

    @Override
    public void onAdClicked(NativeResponse nativeResponse) {
        // A ClickInterceptor handler takes the click in place of the response's own handleClick,
        // and its onClick receives no response. A plain handler never sees clicks.
        if (handler != null && handler instanceof NativeAdManager.ClickInterceptor) {
            ((NativeAdManager.ClickInterceptor)handler).onClick();
        } else if (nativeResponse instanceof NativeResponseImpl) {
            ((NativeResponseImpl)nativeResponse).handleClick();
        }
    }

    @Override
    public void onLoadFailed(int errorCode, String message) {
        if (handler != null) {
            handler.onLoadFailed(errorCode, message);
        }
    }

    @Override
    public void onAdLoaded(List<NativeResponse> nativeResponses) {
        if (handler != null) {
            handler.onAdLoaded(nativeResponses);
        }
    }

    @Override
    public void onMediaReady() {
        if (handler != null) {
            handler.onMediaReady();
        }
    }

    @Override
    public void onMediaFailed() {
        if (handler != null) {
            handler.onMediaFailed();
        }
    }

    @Override
    public void onNoAd(int errorCode, String message) {
        if (handler != null) {
            handler.onNoAd(errorCode, message);
        }
    }

    @Override
    public void onClosed() {
        if (handler != null) {
            handler.onClosed();
        }
    }
}
