/*
 * Chains results by delegating to the subclass's then2 and andFinally2. then converts then2's
 * result through wildcard casts. setResultCallback wraps the caller's callback in a
 * FinalResultCallback.
 */
package api.client.internal;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.Status;

/**
 * A result that is chained with then2 or ended with andFinally2. The then and setResultCallback
 * forms of {@link TransformedPendingResult} forward to those.
 */
public abstract class TransformedResult<R extends ApiResult> extends TransformedPendingResult<R> {

    @NonNull
    public abstract <S extends ApiResult> TransformedResult<S> then2(@NonNull ResultTransform<? super R, ? extends S> resultTransform);

    public abstract void andFinally2(@NonNull FinalResultCallback<? super R> finalResultCallback);

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <S extends ApiResult> TransformedPendingResult<S> then(@NonNull ResultTransform<? super R, ? extends S> resultTransform) {
        // The double casts through wildcard types get past generic bounds the compiler cannot
        // match. They are unchecked and erased at runtime, so nothing checks that then2's result
        // really holds S.
        return (TransformedPendingResult<S>) (TransformedPendingResult<?>) then2((ResultTransform<? super R, ? extends ApiResult>) (ResultTransform<?, ?>) resultTransform);
    }

    @Override
    public void setResultCallback(@NonNull BaseResultCallback<? super R> callback) {
        // Adapts the callback: a final result goes to onSuccess and a failure status to onFailure,
        // so the callback sees exactly what andFinally2 delivers.
        andFinally2(new FinalResultCallback<R>() {
            @Override
            public void onFinalResult(@NonNull R result) {
                callback.onSuccess(result);
            }

            @Override
            public void onFailure(@NonNull Status status) {
                callback.onFailure(status);
            }
        });
    }
}
