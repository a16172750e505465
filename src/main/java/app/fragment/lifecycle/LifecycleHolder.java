package app.fragment.lifecycle;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.LinkedList;

/**
 * Holds a {@link TaskPoster} that is created later, and queues the lifecycle calls made before it
 * exists; {@link FlushCallback} hands over the created object and replays the queue.
 */
public abstract class LifecycleHolder {
    /** The created object; null until {@link #createDelegate} hands it over. */
    public TaskPoster fragment;
    /** The saved state of the queued calls, merged; dropped once they are replayed. */
    public Bundle savedState;
    public LinkedList<LifecycleCallback> callbacks;

    /** A queued lifecycle call and the state it brings the object to. */
    public interface LifecycleCallback {
        void deliver(TaskPoster poster);

        int getState();
    }

    /** Creates the object and hands it to the callback. */
    protected abstract void createDelegate(Callback<TaskPoster> callback);

    public void onCreate(Activity activity, Bundle savedState, Bundle persistentState) {
        deliverOrQueue(savedState, new CreateCallback(this, activity, savedState, persistentState));
    }

    public void onCreate(Bundle savedState) {
        deliverOrQueue(savedState, new OnCreateCallback(this, savedState));
    }

    /**
     * Returns a container at once; the object's own view goes into it when the object exists.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedState) {
        FrameLayout container = new FrameLayout(inflater.getContext());
        deliverOrQueue(savedState, new CreateViewCallback(this, container, inflater, parent, savedState));
        return container;
    }

    public void onStart() {
        deliverOrQueue(null, new StartCallback(this));
    }

    public void onResume() {
        deliverOrQueue(null, new ResumeCallback(this));
    }

    /**
     * Delivers the call to the object if it exists; otherwise queues it, keeps its saved state and
     * asks for the object again.
     */
    private void deliverOrQueue(Bundle state, LifecycleCallback callback) {
        if (fragment != null) {
            callback.deliver(fragment);
            return;
        }
        getCallbacks(this).add(callback);
        if (state != null) {
            if (savedState == null) {
                savedState = (Bundle) state.clone();
            } else {
                savedState.putAll(state);
            }
        }
        createDelegate(new FlushCallback(this));
    }

    public static TaskPoster getFragment(LifecycleHolder holder) {
        return holder.fragment;
    }

    public static void setSavedState(LifecycleHolder holder, Bundle savedState) {
        holder.savedState = savedState;
    }

    public static void setPendingPoster(LifecycleHolder holder, TaskPoster poster) {
        holder.fragment = poster;
    }

    public static LinkedList<LifecycleCallback> getCallbacks(LifecycleHolder holder) {
        if (holder.callbacks == null) {
            holder.callbacks = new LinkedList<>();
        }
        return holder.callbacks;
    }
}
