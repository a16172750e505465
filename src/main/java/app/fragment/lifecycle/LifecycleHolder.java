package app.fragment.lifecycle;

import android.os.Bundle;

import java.util.LinkedList;

/**
 * Holds a {@link TaskPoster} that is created later, and queues the lifecycle calls made before it
 * exists; {@link FlushCallback} hands over the created object and replays the queue.
 */
public abstract class LifecycleHolder {
    public TaskPoster fragment;
    public TaskPoster pendingPoster;
    public Bundle savedState;
    public LinkedList<LifecycleCallback> callbacks;

    /** A queued lifecycle call and the state it brings the object to. */
    public interface LifecycleCallback {
        void deliver(TaskPoster poster);

        int getState();
    }

    /** Creates the object and hands it to the callback. */
    protected abstract void createDelegate(Callback<TaskPoster> callback);

    public static TaskPoster getFragment(LifecycleHolder holder) {
        return holder.fragment;
    }

    public static void setFragment(LifecycleHolder holder, TaskPoster fragment) {
        holder.fragment = fragment;
    }

    public static void setPendingPoster(LifecycleHolder holder, TaskPoster poster) {
        holder.fragment = poster;
        holder.pendingPoster = poster;
    }

    public static LinkedList<LifecycleCallback> getCallbacks(LifecycleHolder holder) {
        if (holder.callbacks == null) {
            holder.callbacks = new LinkedList<>();
        }
        return holder.callbacks;
    }
}
