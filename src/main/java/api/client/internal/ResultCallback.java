/*
 * Single-method callback that receives a completed result; BaseResultCallback implements it.
 */
package api.client.internal;

import androidx.annotation.NonNull;

public interface ResultCallback<R extends ApiResult> {
    void onResult(@NonNull R r);
}
