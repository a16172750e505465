/*
 * Brings a callback added late up to the support fragment's current state. That fragment sets
 * state 1 to 5 in onCreate, onStart, onResume, onStop and onDestroy, so a callback added at state
 * 3 receives onCreate, onStart and onResume, in that order.
 */
package app.lifecycle.internal;

import com.google.android.gms.common.api.internal.LifecycleCallback;

/**
 * Replays the support fragment's current lifecycle state to a callback.
 */
public final class SupportCallbackReplayTask implements Runnable {

  public final SupportLifecycleFragment fragment;
  public final LifecycleCallback callback;
  public final String tag;

  public SupportCallbackReplayTask(
      SupportLifecycleFragment fragment,
      LifecycleCallback callback,
      String tag) {
    this.fragment = fragment;
    this.callback = callback;
    this.tag = tag;
  }

  @Override
  public final void run() {
    if (SupportLifecycleFragment.getState(fragment) > 0) {
      // onCreate gets the sub-bundle saved under this callback's tag, or null when the fragment
      // has no saved state.
      callback.onCreate(
          SupportLifecycleFragment.getSavedInstanceState(fragment) != null
              ? SupportLifecycleFragment.getSavedInstanceState(fragment).getBundle(tag)
              : null);
    }
    if (SupportLifecycleFragment.getState(fragment) >= 2) {
      callback.onStart();
    }
    if (SupportLifecycleFragment.getState(fragment) >= 3) {
      callback.onResume();
    }
    if (SupportLifecycleFragment.getState(fragment) >= 4) {
      callback.onStop();
    }
    if (SupportLifecycleFragment.getState(fragment) >= 5) {
      callback.onDestroy();
    }
  }
}
