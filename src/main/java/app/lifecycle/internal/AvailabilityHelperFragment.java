/*
 * Tracks, per host activity, a task that settles once Google Play services is available.
 * getOrCreate looks up the helper registered under a fixed tag on the activity's
 * LifecycleFragment, constructs (and so registers) one if absent, and swaps in a fresh
 * TaskCompletionSource when the previous task is already complete. The lifecycle callbacks then
 * settle that shared source: a null result when a resolution leaves services available, an
 * ApiException when resolution fails, and a CancellationException when the activity is destroyed.
 */
package app.lifecycle.internal;

import android.app.Activity;

import app.availability.ApiAvailability;
import app.common.rpc.ApiExceptionFactory;
import app.tasks.Task;
import app.tasks.TaskCompletionSource;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.LifecycleCallback;

import java.util.concurrent.CancellationException;

/**
 * Lifecycle helper whose task completes once Google Play services is available for the host
 * activity.
 */
public class AvailabilityHelperFragment extends AutoManageLifecycleHelper {
  private static final String FRAGMENT_TAG = "GmsAvailabilityHelper";

  /**
   * Public and reassigned by getOrCreate, so a Task obtained before the swap still belongs to the
   * old source and never sees later results.
   */
  public TaskCompletionSource<Void> taskSource = new TaskCompletionSource<>();

  public AvailabilityHelperFragment(LifecycleFragment fragment) {
    super(fragment);
    // Registering in the constructor is what lets getOrCreate find this helper again through
    // getCallback with the same tag.
    mLifecycleFragment.addCallback(FRAGMENT_TAG, this);
  }

  /**
   * Retrieves an AvailabilityHelperFragment for an activity, or creates and installs one if it
   * doesn't exist.
   */
  public static AvailabilityHelperFragment getOrCreate(Activity activity) {
    LifecycleFragment fragment = LifecycleCallback.OooO0OO(activity);
    AvailabilityHelperFragment callback =
        fragment.getCallback(FRAGMENT_TAG, AvailabilityHelperFragment.class);
    if (callback == null) {
      return new AvailabilityHelperFragment(fragment);
    } else if (callback.taskSource.getTask().isComplete()) {
      // A finished task is replaced so the helper can be used again.
      callback.taskSource = new TaskCompletionSource<>();
    }
    return callback;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // trySetException leaves an already settled task unchanged, so destruction after success or
    // failure reports nothing new.
    taskSource.trySetException(
        new CancellationException(
            "Host activity was destroyed before Google Play services could be made"
                + " available."));
  }

  @Override
  public final void onResolutionFailed(ConnectionResult result, int clientId) {
    taskSource.setException(
        ApiExceptionFactory.fromStatus(
            new Status(result.o000oOoO(), result.OoooOOo(), result.OoooOoO())));
  }

  @Override
  public final void onResolutionSucceeded() {
    // A successful resolution is not trusted on its own; availability is checked again for the
    // host activity.
    int availabilityStatus =
        ApiAvailability.getInstance().isGooglePlayServicesAvailable(mLifecycleFragment.getLifecycleActivity());
    if (availabilityStatus == ConnectionResult.SUCCESS) {
      this.taskSource.trySetResult(null);
    } else if (!this.taskSource.getTask().isComplete()) {
      setResolutionError(new ConnectionResult(availabilityStatus, null), 0);
    }
  }

  public final Task<Void> getTask() {
    return this.taskSource.getTask();
  }
}
