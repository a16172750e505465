/*
 * Stops tracking a pending result once it reports ready, keeping the registry's pendingResults
 * limited to results not yet finished.
 */
package app.lifecycle.internal;

import com.google.android.gms.common.api.internal.BasePendingResult;

/** Drops a result from the registry once it is ready. */
public final class PendingResultCallbackImpl implements PendingResultCallback {
    public final PendingResultRegistry2 registry;

    public PendingResultCallbackImpl(PendingResultRegistry2 registry) {
        this.registry = registry;
    }

    @Override
    public final void onResultReady(BasePendingResult<?> basePendingResult) {
        this.registry.pendingResults.remove(basePendingResult);
    }
}
