package app.lifecycle.internal;

import android.os.Handler;

/**
 * Tells the API manager when the app moves between foreground and background, so that it re-arms
 * its idle-disconnect timers with the matching timeout.
 */
public final class ForegroundListener implements ForegroundTracker.ForegroundListener {
    public final ApiConnectionManager manager;

    public ForegroundListener(ApiConnectionManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onForegroundStateChanged(boolean background) {
        Handler handler = ApiConnectionManager.getHandler(this.manager);
        handler.sendMessage(handler.obtainMessage(1, Boolean.valueOf(background)));
    }
}
