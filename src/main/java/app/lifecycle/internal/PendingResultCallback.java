/*
 * Callback interface that receives a BasePendingResult once its result is ready.
 */
package app.lifecycle.internal;

import com.google.android.gms.common.api.internal.BasePendingResult;

public interface PendingResultCallback {
    void onResultReady(BasePendingResult<?> basePendingResult);
}
