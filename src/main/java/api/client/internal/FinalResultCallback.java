package api.client.internal;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.Status;

/**
 * Ends a chain of transformed results: receives the last successful result, or the failure status
 * of any step.
 */
public interface FinalResultCallback<R extends ApiResult> {
    void onFinalResult(@NonNull R result);

    void onFailure(@NonNull Status status);
}
