/*
 * Generic response envelope that holds a numeric status code, a message and a typed payload, read
 * and written through plain getters and setters.
 */
package app.net.http;

public class ApiResult<T> {
    public int code;
    public String message;
    public T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
