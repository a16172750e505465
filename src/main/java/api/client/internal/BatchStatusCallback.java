/*
 * Counts down a PendingBatch as each member's Status arrives, holding the batch's lock so that
 * concurrent callbacks update its flags and count one at a time. When the count reaches zero, the
 * batch is finished through finishBatch if a member set the finished flag. Otherwise it is
 * completed with a BatchResult that carries the gathered results.
 */
package api.client.internal;

import com.google.android.gms.common.api.Status;

public final class BatchStatusCallback implements PendingResult.StatusCallback {
    public final PendingBatch pendingBatch;

    public BatchStatusCallback(PendingBatch pendingBatch) {
        this.pendingBatch = pendingBatch;
    }

    @Override
    public final void onResult(Status status) {
        synchronized (PendingBatch.getLock(this.pendingBatch)) {
            // A Status that arrives after the batch is done is ignored, so the count is not
            // decremented again.
            if (this.pendingBatch.isDone()) {
                return;
            }
            if (status.Ooooooo()) {
                PendingBatch.setFinished(this.pendingBatch, true);
            } else if (!status.o0ooOoO()) {
                PendingBatch.setCancelled(this.pendingBatch, true);
            }
            PendingBatch.decrementPendingCount(this.pendingBatch);
            if (PendingBatch.getPendingCount(this.pendingBatch) == 0) {
                if (PendingBatch.isFinished(this.pendingBatch)) {
                    PendingBatch.finishBatch(this.pendingBatch);
                } else {
                    // Status(13) is used if any member set the cancelled flag, otherwise
                    // Status.OooOooO.
                    this.pendingBatch.setResult(new BatchResult(PendingBatch.isCancelled(this.pendingBatch) ? new Status(13) : Status.OooOooO, PendingBatch.getResults(this.pendingBatch)));
                }
            }
        }
    }
}
