/*
 * When a pending result reports its status, removes that result from its registry's collection of
 * pending results; the status value itself is not examined, so every outcome removes the entry.
 */
package app.lifecycle.internal;

import app.signin.internal.PendingResultRegistry;
import api.client.internal.PendingResult;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

public final class RemoveResultCallback implements PendingResult.StatusCallback
{
    public final BasePendingResult result;
    public final PendingResultRegistry owner;
    
    public RemoveResultCallback(final PendingResultRegistry owner, final BasePendingResult result) {
        this.owner = owner;
        this.result = result;
    }
    
    @Override
    public final void onResult(final Status status) {
        PendingResultRegistry.getPendingResults(this.owner).remove(this.result);
    }
}
