/*
 * Tracks outstanding BasePendingResult objects for clients keyed by ClientKeyBase and deals with
 * them when the connection is lost. addPendingResult stores a result and hands it this registry's
 * death callback. handleClientDeath walks a snapshot of the set and, per result, may drop it,
 * attach a ResultBinderDeathHandler for the client's binder, or report its failure. cancelAll
 * passes connectionLostStatus to every tracked result.
 */
package app.lifecycle.internal;

import android.os.IBinder;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;
import com.google.android.gms.common.util.VisibleForTesting;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import api.client.internal.Api.ClientKeyBase;
import api.client.internal.Api.GmsClient;
import api.client.internal.ApiResult;
import api.client.internal.OperationFailureListener;
import app.lifecycle.internal.PendingApiCall.ApiMethodImpl;

public final class PendingResultRegistry2 {
    public static final BasePendingResult<?>[] emptyResultArray = new BasePendingResult[0];
    public static final Status connectionLostStatus = new Status(8, "The connection to Google Play services was lost");
    @VisibleForTesting
    public final Set<BasePendingResult<?>> pendingResults = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<>()));
    public final Map<ClientKeyBase<?>, GmsClient> clientMap;
    public final PendingResultCallback deathCallback = new PendingResultCallbackImpl(this);
    /**
     * Told the id of a result that can no longer arrive. This registry keeps no results for later
     * delivery, so it stays null, as the result holder of its death handlers does.
     */
    public OperationFailureListener failureListener;

    public PendingResultRegistry2(Map<ClientKeyBase<?>, GmsClient> map) {
        this.clientMap = map;
    }

    public final void handleClientDeath() {
        // Iterates an array copy so results can be removed from the set inside the loop.
        BasePendingResult[] basePendingResultArr = this.pendingResults.toArray(emptyResultArray);
        int length = basePendingResultArr.length;
        int i = 0;
        while (i < length) {
            BasePendingResult basePendingResult = basePendingResultArr[i];
            basePendingResult.OooOOoo(null);
            // Results for which OooOO0O returns null are removed only when OooOo0O returns true,
            // and otherwise stay tracked.
            if (basePendingResult.OooOO0O() == null) {
                if (basePendingResult.OooOo0O()) {
                    this.pendingResults.remove(basePendingResult);
                }
            } else {
                basePendingResult.OooO0oo(null);
                // Requires such results to be ApiMethodImpl instances whose client key is present
                // in clientMap.
                IBinder binder = this.clientMap.get(((ApiMethodImpl) basePendingResult).getClient()).getBinder();
                if (basePendingResult.OooOOO()) {
                    basePendingResult.OooOOoo(new ResultBinderDeathHandler(basePendingResult, null, binder, null));
                } else if (binder == null || !binder.isBinderAlive()) {
                    basePendingResult.OooOOoo(null);
                    basePendingResult.OooO0o();
                    if (failureListener != null) {
                        failureListener.onOperationFailed(basePendingResult.OooOO0O());
                    }
                } else {
                    ResultBinderDeathHandler resultBinderDeathHandler = new ResultBinderDeathHandler(basePendingResult, null, binder, null);
                    basePendingResult.OooOOoo(resultBinderDeathHandler);
                    try {
                        // If linking to the binder's death throws RemoteException, the result is
                        // handled the same way as for a dead binder.
                        binder.linkToDeath(resultBinderDeathHandler, 0);
                    } catch (RemoteException unused) {
                        basePendingResult.OooO0o();
                        if (failureListener != null) {
                            failureListener.onOperationFailed(basePendingResult.OooOO0O());
                        }
                    }
                }
                this.pendingResults.remove(basePendingResult);
            }
            i++;
        }
    }

    public final void addPendingResult(BasePendingResult<? extends ApiResult> basePendingResult) {
        this.pendingResults.add(basePendingResult);
        basePendingResult.OooOOoo(this.deathCallback);
    }

    public final void cancelAll() {
        // The set itself is not cleared here; results stay tracked until removed elsewhere or
        // collected.
        for (BasePendingResult result : this.pendingResults.toArray(emptyResultArray)) {
            result.OooOo0(connectionLostStatus);
        }
    }
}
