/*
 * Wraps Handler so that messages go through the standard dispatch path, with constructors for the
 * default looper, a given looper, or a looper plus callback.
 */
package app.drawable.layer;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * {@link Handler} that dispatches messages the default way.
 */
public class CallbackHandler extends Handler {

    public static volatile HandlerMarker SHARED;

    public CallbackHandler() {
    }

    public CallbackHandler(Looper looper) {
        super(looper);
    }

    public CallbackHandler(Looper looper, Handler.Callback callback) {
        super(looper, callback);
    }

    @Override
    public final void dispatchMessage(final Message msg) {
        super.dispatchMessage(msg);
    }
}
