/*
 * Cleans up after a pending result tied to a remote binder: whichever comes first, the binder
 * dying or the result becoming ready, removes the result's entry from a BackgroundResultHolder and
 * unlinks this recipient from the binder. All three targets are held weakly, so this handler does
 * not keep them alive, and cleanup skips any that were already collected.
 */
package app.lifecycle.internal;

import android.os.IBinder;

import api.client.internal.BackgroundResultHolder;

import com.google.android.gms.common.api.internal.BasePendingResult;

import java.lang.ref.WeakReference;
import java.util.NoSuchElementException;

public final class ResultBinderDeathHandler implements IBinder.DeathRecipient, PendingResultCallback
{
    public final WeakReference<BackgroundResultHolder> callback;
    public final WeakReference<IBinder> binderRef;
    public final WeakReference<BasePendingResult<?>> pendingResult;
    
    public ResultBinderDeathHandler(final BasePendingResult<?> basePendingResult, final BackgroundResultHolder backgroundResultHolder, final IBinder binder) {
        this.callback = new WeakReference<BackgroundResultHolder>(backgroundResultHolder);
        this.pendingResult = new WeakReference<BasePendingResult<?>>(basePendingResult);
        this.binderRef = new WeakReference<IBinder>(binder);
    }
    
    private final void notifyAndUnlink() {
        final BasePendingResult<?> basePendingResult = this.pendingResult.get();
        final BackgroundResultHolder backgroundResultHolder = this.callback.get();
        // Both the holder and the result must still exist, since the entry to remove is keyed by a
        // value read from the result.
        if (backgroundResultHolder != null && basePendingResult != null) {
            backgroundResultHolder.remove(basePendingResult.OooOO0O());
        }
        final IBinder binder = this.binderRef.get();
        if (binder != null) {
            try {
                binder.unlinkToDeath(this, 0);
            }
            catch (final NoSuchElementException ex) {
                // The recipient was not linked to the binder.
            }
        }
    }
    
    @Override
    public final void binderDied() {
        this.notifyAndUnlink();
    }
    
    @Override
    public final void onResultReady(final BasePendingResult<?> basePendingResult) {
        this.notifyAndUnlink();
    }
    
    // This variant does not keep the result holder.
    public ResultBinderDeathHandler(final BasePendingResult basePendingResult, final BackgroundResultHolder backgroundResultHolder, final IBinder binder, final BinderDeathTracker tracker) {
        // Passing null for the holder means cleanup only unlinks from the binder; the tracker
        // argument is not used either.
        this(basePendingResult, null, binder);
    }
}
