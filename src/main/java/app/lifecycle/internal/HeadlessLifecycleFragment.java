/*
 * Keeps one tag-keyed set of LifecycleCallback objects per activity inside a UI-less fragment, and
 * passes each fragment lifecycle event on to every registered callback. getFragment finds the
 * fragment under the tag LifecycleFragmentImpl or adds it there, and caches it weakly per
 * activity. Each of onCreate, onStart, onResume, onStop and onDestroy first calls the superclass,
 * records a numeric state, then loops over the callbacks. onSaveInstanceState stores one nested
 * Bundle per callback tag, and onCreate hands each of those bundles back to the same tag. The
 * state field drives isCreated, isStarted and whether addCallback schedules a catch-up task for a
 * late registration.
 */
package app.lifecycle.internal;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import com.google.android.gms.common.api.internal.LifecycleCallback;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

import app.drawable.layer.CallbackHandler;

/**
 * Headless fragment that forwards its lifecycle events to the registered callbacks.
 */
public final class HeadlessLifecycleFragment extends Fragment implements LifecycleFragment {

    /**
     * Weak keys let a finished activity be collected, and the WeakReference values stop the
     * fragment, which refers back to its activity, from keeping the key alive.
     */
    public static WeakHashMap<Activity,WeakReference<HeadlessLifecycleFragment>> fragmentsByActivity
            = new WeakHashMap<Activity,WeakReference<HeadlessLifecycleFragment>>();

    /**
     * Maps each tag to its callback; addCallback allows each tag only once.
     */
    public Map<String, LifecycleCallback> callbacks = new ArrayMap<String, LifecycleCallback>();

    /**
     * 0 before onCreate; onCreate, onStart, onResume, onStop and onDestroy set it to 1, 2, 3, 4
     * and 5.
     */
    public int state = 0;

    /**
     * Kept from onCreate so that the static getSavedInstanceState can hand it to callers; it is
     * null when the fragment was created fresh.
     */
    public Bundle savedInstanceState;

    @Override
    public final void addCallback(String callback, @NonNull LifecycleCallback lifecycleCallback) {
        if (callbacks.containsKey(callback)) {
            // The capacity is only a sizing hint: the length of the tag plus the fixed text around
            // it.
            throw new IllegalArgumentException(new StringBuilder(String.valueOf(callback).length() + 59)
                    .append("LifecycleCallback with tag ")
                    .append(callback)
                    .append(" already added to this fragment.")
                    .toString());
        } else {
            callbacks.put(callback, lifecycleCallback);
            // The fragment is already created, so the new callback is brought up to date on the main thread.
            if (state > 0) {
                Looper mainLooper = Looper.getMainLooper();
                new CallbackHandler(mainLooper).post(new HeadlessCallbackReplayTask(this, lifecycleCallback, callback));
            }
        }
    }

    @Override
    public final <T extends LifecycleCallback> T getCallback(String callback, Class<T> cls) {
        // Returns null when no callback has the tag, because Class.cast passes null through; a
        // callback of another type makes cast throw ClassCastException.
        return cls.cast(callbacks.get(callback));
    }

    @Override
    public final boolean isCreated() {
        return state > 0;
    }

    @Override
    public final boolean isStarted() {
        // Compares against 2, the value that onStart sets; see the state field for the numbering.
        return state >= 2;
    }

    @Override
    public final void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        super.dump(prefix, fd, writer, args);
        // Each callback writes its own section after the fragment's own dump output, using the
        // same prefix and arguments.
        for (LifecycleCallback saveDialog : callbacks.values()) {
            saveDialog.OooO00o(prefix, fd, writer, args);
        }
    }

    @Override
    public final Activity getLifecycleActivity() {
        return getActivity();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (LifecycleCallback it : callbacks.values()) {
            it.OooO0o(requestCode, resultCode, data);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        state = 1;
        this.savedInstanceState = savedInstanceState;
        for (Map.Entry<String, LifecycleCallback> entry : callbacks.entrySet()) {
            // Gives each callback the nested bundle that onSaveInstanceState stored under its tag,
            // or null on a fresh start when there is no saved state.
            entry.getValue().OooO0oO(savedInstanceState != null ? savedInstanceState.getBundle(entry.getKey()) : null);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        state = 5;
        for (LifecycleCallback it : callbacks.values()) {
            it.OooO0oo();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        state = 3;
        for (LifecycleCallback it : callbacks.values()) {
            it.OooO();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            for (Map.Entry<String, LifecycleCallback> entry : callbacks .entrySet()) {
                // Each callback fills its own fresh Bundle, which is nested under its tag, so
                // callbacks cannot overwrite each other's keys.
                Bundle bundle = new Bundle();
                entry.getValue().OooOO0(bundle);
                outState.putBundle(entry.getKey(), bundle);
            }
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        state = 2;
        for (LifecycleCallback it : callbacks.values()) {
            it.OooOO0O();
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        state = 4;
        for (LifecycleCallback it : callbacks.values()) {
            it.OooOO0o();
        }
    }

    public static HeadlessLifecycleFragment getFragment(Activity activity) {
        HeadlessLifecycleFragment fragment;
        // A live cached reference skips the FragmentManager lookup; a cleared reference falls
        // through to the lookup.
        WeakReference<HeadlessLifecycleFragment> ref = fragmentsByActivity.get(activity);
        if (ref != null) {
            fragment = ref.get();
            if (fragment != null) {
                return fragment;
            }
        }
        try {
            fragment = (HeadlessLifecycleFragment)
                    activity.getFragmentManager().findFragmentByTag("LifecycleFragmentImpl");
            // A fragment that is being removed is replaced, not reused; commitAllowingStateLoss
            // lets the add go through even after the activity has saved its state.
            if (fragment == null || fragment.isRemoving()) {
                fragment = new HeadlessLifecycleFragment();
                activity.getFragmentManager()
                        .beginTransaction()
                        .add(fragment, "LifecycleFragmentImpl")
                        .commitAllowingStateLoss();
            }
            // The add is committed asynchronously, so findFragmentByTag may not see the new
            // fragment yet; caching it here lets a repeat call return the same instance instead of
            // adding a second one.
            fragmentsByActivity.put(activity, new WeakReference<HeadlessLifecycleFragment>(fragment));
            return fragment;
        } catch (ClassCastException e) {
            throw new IllegalStateException("Fragment with tag LifecycleFragmentImpl is not a LifecycleFragmentImpl", e);
        }
    }

    /**
     * Static accessor for state; a null argument throws NullPointerException.
     */
    public static int getState(HeadlessLifecycleFragment mAttached) {
        return mAttached.state;
    }

    public static Bundle getSavedInstanceState(HeadlessLifecycleFragment fragment) {
        return fragment.savedInstanceState;
    }
}
