/*
 * Drops a pending result from the registry's pendingResults collection as soon as that result
 * reports ready, so the registry stops tracking it.
 */
package app.lifecycle.internal;

import com.google.android.gms.common.api.internal.BasePendingResult;

/**
 * Removes a pending result from the pending result registry.
 */
public final class PendingResultRemover implements PendingResultCallback {

  public final PendingResultRegistry2 registry;
  
  public PendingResultRemover(PendingResultRegistry2 registry) {
    this.registry = registry;
  }

  @Override
  public final void onResultReady(BasePendingResult<?> result) {
    registry.pendingResults.remove(result);
  }
}
