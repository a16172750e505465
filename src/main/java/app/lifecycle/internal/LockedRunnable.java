/*
 * Runs CompositeClient.checkCompletion while holding that client's lock, and unlocks in finally so
 * an exception cannot leave the lock held.
 */
package app.lifecycle.internal;

public final class LockedRunnable implements Runnable {
    public final CompositeClient lockOwner;

    public LockedRunnable(CompositeClient compositeClient) {
        this.lockOwner = compositeClient;
    }

    @Override
    public final void run() {
        CompositeClient.getLock(this.lockOwner).lock();
        try {
            CompositeClient.checkCompletion(this.lockOwner);
        } finally {
            CompositeClient.getLock(this.lockOwner).unlock();
        }
    }
}
