// Stand-in for WeBank's wehttp2 request handle (com.webank.mbank.wehttp2.WeReq) used by the
// face-verify and OCR SDKs: one HTTP call in flight, its callback and its error kinds.
package com.webank.mbank.wehttp2;

import java.io.IOException;
import java.util.concurrent.Future;

public class WeReq {

    /** Where a failure came from: this device (no connection, bad reply) or the server. */
    public enum ErrType {
        LOCAL, SERVER
    }

    /**
     * Callback of one call: OooO0OO when it starts, then OooO0O0 with the parsed reply or OooO00o
     * with the failure, then onFinish.
     */
    public interface OooO00o<T> {
        void OooO0OO(WeReq req);

        void OooO0O0(WeReq req, T result);

        void OooO00o(WeReq req, ErrType errType, int code, String msg, IOException e);

        void onFinish();
    }

    public volatile boolean canceled;
    public Future<?> future;

    public WeReq() {
    }

    public WeReq(Future<?> future) {
        this.future = future;
    }

    public boolean isCanceled() {
        return canceled;
    }

    /** Stops the call; its callback is not invoked afterwards. */
    public void cancel() {
        canceled = true;
        if (future != null) {
            future.cancel(true);
        }
    }
}
