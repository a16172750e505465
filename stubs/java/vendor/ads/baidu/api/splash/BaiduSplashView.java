// Stand-in for the Baidu ad SDK's splash ad, imported under this renamed package; see
// BaiduSplashListener. Showing reports onAdFailed on the main thread, since no ad loads.
package vendor.ads.baidu.api.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

public class BaiduSplashView {
    private BaiduSplashListener listener;

    public BaiduSplashView(Context context, String adPlaceId, BaiduAdParams params, BaiduSplashListener listener) {
        this.listener = listener;
    }

    public void showIn(ViewGroup container) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onAdFailed("no ad");
            }
        });
    }

    /**
     * After destroy no callback arrives any more.
     */
    public void destroy() {
        listener = null;
    }
}
