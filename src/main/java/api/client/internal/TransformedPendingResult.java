/*
 * Chainable pending result: then attaches a ResultTransform and yields a new
 * TransformedPendingResult, and setResultCallback takes a BaseResultCallback.
 */
package api.client.internal;

import androidx.annotation.NonNull;

public abstract class TransformedPendingResult<R extends ApiResult> {
    @NonNull
    public abstract <S extends ApiResult> TransformedPendingResult<S> then(@NonNull ResultTransform<? super R, ? extends S> resultTransform);

    public abstract void setResultCallback(@NonNull BaseResultCallback<? super R> baseResultCallback);
}
