package app.net.error;

/**
 * A failed request: the url it went to, a code and a message. Negative codes come from the
 * client side: -1 the answer could not be read (HTTP error status or a body that is not the
 * envelope), -2 the network failed or timed out, -3 there is no network. Any other code is the
 * backend's own refusal code, with its msg.
 */
public class ApiError {

    public static final int CODE_LOAD_ERROR = -1;
    public static final int CODE_TIMEOUT = -2;
    public static final int CODE_NO_NETWORK = -3;

    private final String url;
    private final int code;
    private final String msg;

    public ApiError(String url, int code, String msg) {
        this.url = url;
        this.code = code;
        this.msg = msg;
    }

    public String getUrl() {
        return url;
    }

    public String getRequestUrl() {
        return url;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getMessage() {
        return msg;
    }

    public String getErrorMessage() {
        return msg;
    }

    @Override
    public String toString() {
        return "ApiError{url=" + url + ", code=" + code + ", msg=" + msg + "}";
    }
}
