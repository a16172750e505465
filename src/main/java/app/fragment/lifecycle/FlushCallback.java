package app.fragment.lifecycle;

import java.util.LinkedList;

/**
 * Stores the created delegate and replays the queued lifecycle callbacks on it.
 */
public final class FlushCallback implements Callback {
    /**
     * The holder whose queued callbacks are replayed.
     */
    public final LifecycleHolder owner;

    public FlushCallback(LifecycleHolder owner) {
        this.owner = owner;
    }

    @Override
    public final void accept(TaskPoster poster) {
        // The poster is set first. The queued callbacks then run in queue order, after which the
        // queue is emptied and the saved state is dropped.
        LifecycleHolder.setPendingPoster(this.owner, poster);
        for (LifecycleHolder.LifecycleCallback callback
                : (LinkedList<LifecycleHolder.LifecycleCallback>) LifecycleHolder.getCallbacks(this.owner)) {
            callback.deliver(LifecycleHolder.getFragment(this.owner));
        }
        // The queue is cleared after the loop, not inside it, because removing during the for-each
        // would throw ConcurrentModificationException.
        LifecycleHolder.getCallbacks(this.owner).clear();
        LifecycleHolder.setSavedState(this.owner, null);
    }
}
