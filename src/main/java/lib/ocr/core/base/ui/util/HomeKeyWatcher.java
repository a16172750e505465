/*
 * Registers a receiver for the close-system-dialogs broadcast and maps the broadcast's reason
 * extra to listener calls: homekey means a short press and recentapps a long press. startWatch and
 * stopWatch are meant to be called in pairs. The watching flag makes repeated calls do nothing,
 * since unregistering a receiver that is not registered throws.
 */
package lib.ocr.core.base.ui.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * 监听 Home 键：startWatch 后收到系统关闭对话框广播时按原因回调短按或长按。
 */
public class HomeKeyWatcher {

    public interface OnHomePressedListener {
        void onHomePressed();

        void onHomeLongPressed();
    }

    public Context context;
    public OnHomePressedListener listener;
    public boolean watching;

    public final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            String reason = intent.getStringExtra("reason");
            // Broadcasts with no reason, or that arrive before a listener is set, are ignored, and
            // any other reason is dropped without a call.
            if (listener == null || reason == null) {
                return;
            }
            if (reason.equals("homekey")) {
                listener.onHomePressed();
            } else if (reason.equals("recentapps")) {
                listener.onHomeLongPressed();
            }
        }
    };

    public HomeKeyWatcher(Context context) {
        this.context = context;
    }

    public void setOnHomePressedListener(OnHomePressedListener listener) {
        this.listener = listener;
    }

    public void startWatch() {
        if (!watching) {
            context.registerReceiver(receiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
            watching = true;
        }
    }

    public void stopWatch() {
        if (watching) {
            context.unregisterReceiver(receiver);
            watching = false;
        }
    }
}
