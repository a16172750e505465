/*
 * An immutable pair of a success flag and an optional value, returned by recorder operations, with
 * both fields fixed at construction.
 */
package app.camera.record;

/**
 * 一次录像操作的结果：成功时带结果对象，失败时 value 为 null。
 */
public class AsyncResult<T> {

    public final boolean success;
    public final T value;

    public AsyncResult(boolean success, T value) {
        this.success = success;
        this.value = value;
    }

    public boolean isSuccess() {
        return success;
    }

    public T get() {
        return value;
    }
}
