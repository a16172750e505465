package app.net.http;

import com.webank.mbank.wehttp2.WeReq;

import java.io.IOException;

/**
 * A request callback reduced to its outcome: onResponse with the parsed reply or onFailure.
 *
 * @param <T> the type of the parsed reply
 */
public abstract class BaseCallback<T> implements WeReq.OooO00o<T> {

    public abstract void onResponse(WeReq req, T response);

    public abstract void onFailure(WeReq req, WeReq.ErrType errType, int code, String msg, IOException e);

    @Override
    public void OooO0OO(WeReq req) {
    }

    @Override
    public void OooO0O0(WeReq req, T result) {
        onResponse(req, result);
    }

    @Override
    public void OooO00o(WeReq req, WeReq.ErrType errType, int code, String msg, IOException e) {
        onFailure(req, errType, code, msg, e);
    }

    @Override
    public void onFinish() {
    }
}
