package app.net.json;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Hands a JsonPoster result to its callback on the main thread: what 0 carries the reply text,
 * what 1 the exception.
 */
public class ResultHandler {

    public final Handler handler;

    public ResultHandler(Context context, final JsonCallback callback) {
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (callback == null) {
                    return;
                }
                if (msg.what == 0) {
                    callback.onSuccess((String) msg.obj);
                } else {
                    callback.onError((Exception) msg.obj);
                }
            }
        };
    }
}
