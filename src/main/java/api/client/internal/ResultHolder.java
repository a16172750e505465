/*
 * Mutable box holding one result, read through getValue and replaced through setValue.
 */
package api.client.internal;

import androidx.annotation.NonNull;

public class ResultHolder<T extends ApiResult> {
    public T value;

    @NonNull
    public T getValue() {
        return this.value;
    }

    public void setValue(@NonNull T t) {
        this.value = t;
    }

    public ResultHolder(@NonNull T t) {
        this.value = t;
    }

    /**
     * Leaves value null until setValue is called.
     */
    public ResultHolder() {
    }
}
