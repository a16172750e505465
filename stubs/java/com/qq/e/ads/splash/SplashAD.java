// Stand-in for the GDT ad SDK's splash ad (com.qq.e); see GDTAdSdk. No ad service is reachable, so
// no creative loads. Before the SDK is initialised with a media id every fetch ends in onNoAD, as
// the SDK refuses then. Once it is, a show request presents a blank placeholder with the SDK's own
// skip button counting down five seconds (onADPresent, onADTick each second, then onADDismissed,
// or at once when skip is tapped). Fetch-only requests still end in onNoAD: there is nothing to
// keep for later. All callbacks arrive on the main thread, as the SDK's do.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.comm.constants.LoadAdParams;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

public class SplashAD {
    /** The SDK's code for "no ad to fill this request". */
    public static final int ERROR_NO_AD = 5004;
    /** The code this stand-in reports for a request made before the SDK was initialised. */
    public static final int ERROR_NOT_INITIALIZED = 4001;
    /** How long a presented splash stays, and how long a loaded one stays valid. */
    public static final long SHOW_MILLIS = 5000;
    public static final long EXPIRE_MILLIS = 30 * 60 * 1000;

    private final Activity activity;
    private final SplashADListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private int developerLogo;
    private LoadAdParams loadAdParams;
    private TextView skipView;
    private boolean dismissed;

    public SplashAD(Activity activity, String posId, SplashADListener listener, int fetchDelay) {
        this.activity = activity;
        this.listener = listener;
    }

    public void setDeveloperLogo(int developerLogo) {
        this.developerLogo = developerLogo;
    }

    public void setLoadAdParams(LoadAdParams loadAdParams) {
        this.loadAdParams = loadAdParams;
    }

    public void fetchAdOnly() {
        reportNoAd();
    }

    public void fetchFullScreenAdOnly() {
        reportNoAd();
    }

    public void fetchAndShowIn(ViewGroup container) {
        showIn(container);
    }

    public void fetchFullScreenAndShowIn(ViewGroup container) {
        showIn(container);
    }

    private void showIn(final ViewGroup container) {
        if (!GDTAdSdk.isInitialized(activity)) {
            main.post(() -> listener.onNoAD(new AdError(ERROR_NOT_INITIALIZED, "sdk not initialized")));
            return;
        }
        main.post(() -> {
            if (activity.isFinishing()) {
                return;
            }
            listener.onADLoaded(SystemClock.elapsedRealtime() + EXPIRE_MILLIS);
            // No creative: the placeholder stays blank; only the skip button is drawn on it.
            FrameLayout placeholder = new FrameLayout(activity);
            skipView = new TextView(activity);
            skipView.setTextColor(Color.WHITE);
            skipView.setBackgroundColor(0x66000000);
            skipView.setPadding(24, 8, 24, 8);
            skipView.setOnClickListener(v -> dismiss());
            placeholder.addView(skipView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            container.addView(placeholder, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            listener.onADPresent();
            tick(SHOW_MILLIS);
        });
    }

    /** Shows the seconds left on the skip button each second; at zero the splash is dismissed. */
    private void tick(final long millisLeft) {
        if (dismissed) {
            return;
        }
        if (millisLeft <= 0) {
            dismiss();
            return;
        }
        skipView.setText("跳过 " + (millisLeft / 1000));
        listener.onADTick(millisLeft);
        main.postDelayed(() -> tick(millisLeft - 1000), 1000);
    }

    private void dismiss() {
        if (dismissed) {
            return;
        }
        dismissed = true;
        main.removeCallbacksAndMessages(null);
        listener.onADDismissed();
    }

    private void reportNoAd() {
        main.post(() -> listener.onNoAD(new AdError(ERROR_NO_AD, "no ad")));
    }
}
