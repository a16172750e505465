package app.net.http;

import com.webank.mbank.wehttp2.WeReq;

import java.io.IOException;

/**
 * 根据返回的ApiResult.code进行处理：
 * 如果ApiResult.code是期望的code，执行onSuccess，否则执行onError。
 * 业务代码中不需要处理ApiResult.code的情况，code出错的情况，会以ErrType.SERVER的类型回调onError接口。
 * 期望的code全局设置：{@link #setDefaultCode(int)}
 * 单个请求自定义期望的code：{@link #setExpectedCode(int)}
 */
public abstract class ResultCallback<T> extends BaseCallback<ApiResult<T>> {

    /**
     * Read once, when each callback is constructed, so changing it later does not affect callbacks
     * that already exist.
     */
    public static int defaultCode = 0;
    public int expectedCode = defaultCode;

    public static void setDefaultCode(int defaultCode) {
        ResultCallback.defaultCode = defaultCode;
    }

    /**
     * @param request 源请求
     * @param data    解析好的数据对象
     * @see #onResponse(WeReq, ApiResult)
     */
    public abstract void onSuccess(WeReq request, T data);

    /**
     * 当ApiResult.code返回的code不是期望的code时，ErrType为ErrType.SERVER
     *
     * @param request 请求
     * @param errType 错误类型
     * @param code    错误code
     * @param message 错误消息
     * @param e       错误发生时的抛出的异常
     * @see #onFailure(WeReq, WeReq.ErrType, int, String, IOException)
     */
    public abstract void onError(WeReq request, WeReq.ErrType errType, int code, String message, IOException e);

    /**
     * Transport failures reach onError with their original ErrType.
     */
    @Override
    public void onFailure(WeReq request, WeReq.ErrType errType, int code, String msg, IOException e) {
        onError(request, errType, code, msg, e);
    }

    @Override
    public void onResponse(WeReq req, ApiResult<T> response) {
        // A null result is reported as SERVER with code -1 and no message. A code mismatch is
        // reported as SERVER with the server's code and message. onSuccess only sees results whose
        // code equals expectedCode.
        if (response == null) {
            onError(req, WeReq.ErrType.SERVER, -1, null, null);
        } else if (response.getCode() != expectedCode) { // code错误回调onError
            onError(req, WeReq.ErrType.SERVER, response.getCode(), response.getMessage(), null);
        } else {
            onSuccess(req, response.getData());
        }
    }

    /**
     * Overrides the default for this callback only.
     */
    public ResultCallback<T> setExpectedCode(int expectedCode) {
        this.expectedCode = expectedCode;
        return this;
    }
}
