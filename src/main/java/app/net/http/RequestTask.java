/*
 * Wraps a WeReq so callers can run it through execute and cancel it, and cancel does nothing when
 * no request is held. errorTask yields a task that sends nothing and reports a LOCAL error with
 * the given code and message.
 */
package app.net.http;

import com.webank.mbank.wehttp2.WeReq;

public abstract class RequestTask<T> {

    public WeReq req;

    public RequestTask(WeReq req) {
        this.req = req;
    }

    public RequestTask() {
    }

    public static <T> RequestTask<T> errorTask(final int code, final String message) {
        return new RequestTask<T>() {
            @Override
            public void execute(WeReq.OooO00o<T> callback) {
                callback.OooO00o(null, WeReq.ErrType.LOCAL, code, message, null);
            }
        };
    }

    public abstract void execute(WeReq.OooO00o<T> callback);

    public void cancel() {
        if (req != null) {
            req.cancel();
        }
    }
}
