/*
 * A fragment added under a fixed tag without a view container, one per FragmentActivity, that
 * relays its lifecycle, activity results, saved state and dump output to callbacks registered by
 * tag. getFragment finds or creates it. Each lifecycle override records a numeric state before
 * notifying callbacks, and the replay task reads that state.
 */
package app.lifecycle.internal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.api.internal.LifecycleCallback;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

import app.drawable.layer.CallbackHandler;

/**
 * A headless support fragment that forwards activity lifecycle events to registered callbacks.
 */
public final class SupportLifecycleFragment extends Fragment implements LifecycleFragment {

  /**
   * Weak keys and weak values stop this cache from keeping an activity or its fragment alive; an
   * entry whose fragment was collected is treated as missing.
   */
  public static WeakHashMap<FragmentActivity, WeakReference<SupportLifecycleFragment>>
      fragmentsByActivity = new WeakHashMap<>();

  public Map<String, LifecycleCallback> callbacks = new ArrayMap<>();
  /**
   * Lifecycle stage: 0 before onCreate, then 1 created, 2 started, 3 resumed, 4 stopped, 5
   * destroyed.
   */
  public int state = 0;
  public Bundle savedInstanceState;

  /**
   * Gets the lifecycle fragment for the specified activity.
   */
  public static SupportLifecycleFragment getFragment(FragmentActivity activity) {
    WeakReference<SupportLifecycleFragment> reference = fragmentsByActivity.get(activity);
    if (reference != null) {
      SupportLifecycleFragment existingFragment = reference.get();
      if (existingFragment != null) {
        return existingFragment;
      }
    }
    SupportLifecycleFragment lifecycleFragment;
    try {
      lifecycleFragment =
          (SupportLifecycleFragment)
              activity.getSupportFragmentManager().findFragmentByTag("SupportLifecycleFragmentImpl");
    } catch (ClassCastException e) {
      throw new IllegalStateException(
          "Fragment with tag SupportLifecycleFragmentImpl is not a SupportLifecycleFragmentImpl", e);
    }
    // A fragment that is being removed is not reused; a new one is added with
    // commitAllowingStateLoss, so the add does not throw after the activity has saved its state.
    if (lifecycleFragment == null || lifecycleFragment.isRemoving()) {
      lifecycleFragment = new SupportLifecycleFragment();
      activity
          .getSupportFragmentManager()
          .beginTransaction()
          .add(lifecycleFragment, "SupportLifecycleFragmentImpl")
          .commitAllowingStateLoss();
    }
    // The cache is refreshed even when the fragment came from the fragment manager, so later calls
    // skip that lookup.
    fragmentsByActivity.put(activity, new WeakReference<>(lifecycleFragment));
    return lifecycleFragment;
  }

  @Override
  public final void addCallback(String tag, @NonNull LifecycleCallback callback) {
    // Tags must be unique because each tag also names the callback's sub-bundle in the saved
    // state.
    if (callbacks.containsKey(tag)) {
      throw new IllegalArgumentException(
          new StringBuilder(59 + String.valueOf(tag).length())
              .append("LifecycleCallback with tag ")
              .append(tag)
              .append(" already added to this fragment.")
              .toString());
    }
    callbacks.put(tag, callback);
    // The catch-up runs on a later main-looper turn instead of inline; at state 0 nothing is
    // posted because onCreate will reach the callback anyway.
    if (state > 0) {
      new CallbackHandler(Looper.getMainLooper())
          .post(new SupportCallbackReplayTask(this, callback, tag));
    }
  }

  @Override
  public final <T extends LifecycleCallback> T getCallback(String tag, Class<T> type) {
    // type.cast returns null for an unknown tag and throws ClassCastException if the stored
    // callback is not of the given type.
    return type.cast(callbacks.get(tag));
  }

  @Override
  public final boolean isStarted() {
    return state >= 2;
  }

  @Override
  public final boolean isCreated() {
    return state > 0;
  }

  @Override
  public final void dump(
      String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
    super.dump(prefix, fd, writer, args);
    for (LifecycleCallback callback : callbacks.values()) {
      callback.dump(prefix, fd, writer, args);
    }
  }

  @Override
  public final Activity getLifecycleActivity() {
    return getActivity();
  }

  @Override
  public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    for (LifecycleCallback callback : callbacks.values()) {
      callback.onActivityResult(requestCode, resultCode, data);
    }
  }

  @Override
  public final void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    state = 1;
    savedInstanceState = bundle;
    for (Map.Entry<String, LifecycleCallback> entry : callbacks.entrySet()) {
      entry.getValue()
          .onCreate(bundle != null ? bundle.getBundle(entry.getKey()) : null);
    }
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    state = 5;
    for (LifecycleCallback callback : callbacks.values()) {
      callback.onDestroy();
    }
  }

  @Override
  public final void onResume() {
    super.onResume();
    state = 3;
    for (LifecycleCallback callback : callbacks.values()) {
      callback.onResume();
    }
  }

  @Override
  public final void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    if (outState == null) {
      return;
    }
    // Each callback writes into a fresh Bundle, which is stored under its tag so that onCreate can
    // hand it back.
    for (Map.Entry<String, LifecycleCallback> entry : callbacks.entrySet()) {
      Bundle bundle = new Bundle();
      entry.getValue().onSaveInstanceState(bundle);
      outState.putBundle(entry.getKey(), bundle);
    }
  }

  @Override
  public final void onStart() {
    super.onStart();
    state = 2;
    for (LifecycleCallback callback : callbacks.values()) {
      callback.onStart();
    }
  }

  @Override
  public final void onStop() {
    super.onStop();
    state = 4;
    for (LifecycleCallback callback : callbacks.values()) {
      callback.onStop();
    }
  }

  public static int getState(SupportLifecycleFragment fragment) {
    return fragment.state;
  }

  public static Bundle getSavedInstanceState(SupportLifecycleFragment fragment) {
    return fragment.savedInstanceState;
  }
}
