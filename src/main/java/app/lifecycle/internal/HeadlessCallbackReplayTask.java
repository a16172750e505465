/*
 * Brings a callback added late up to the fragment's current lifecycle state by calling its
 * lifecycle methods in order. The thresholds are cumulative and the state is read again before
 * each step, so a higher state runs every lower step first.
 */
package app.lifecycle.internal;

import com.google.android.gms.common.api.internal.LifecycleCallback;

/**
 * Replays the headless fragment's current lifecycle state to a callback.
 */
public final class HeadlessCallbackReplayTask implements Runnable {

  public final HeadlessLifecycleFragment fragment;
  public final LifecycleCallback callback;
  public final String tag;

  public HeadlessCallbackReplayTask(
      HeadlessLifecycleFragment fragment,
      LifecycleCallback callback,
      String tag) {
    this.fragment = fragment;
    this.callback = callback;
    this.tag = tag;
  }

  @Override
  public final void run() {
    if (HeadlessLifecycleFragment.getState(fragment) > 0) {
      // onCreate gets only the callback's own bundle, stored under its tag in the saved state, or
      // null when nothing was saved.
      callback.onCreate(
          HeadlessLifecycleFragment.getSavedInstanceState(fragment) != null
              ? HeadlessLifecycleFragment.getSavedInstanceState(fragment).getBundle(tag)
              : null);
    }
    if (HeadlessLifecycleFragment.getState(fragment) >= 2) {
      callback.onStart();
    }
    if (HeadlessLifecycleFragment.getState(fragment) >= 3) {
      callback.onResume();
    }
    if (HeadlessLifecycleFragment.getState(fragment) >= 4) {
      callback.onStop();
    }
    if (HeadlessLifecycleFragment.getState(fragment) >= 5) {
      callback.onDestroy();
    }
  }
}
