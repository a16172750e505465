package app.lifecycle.internal;

import androidx.annotation.NonNull;

import app.tasks.Continuation;
import app.tasks.Task;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

/**
 * Returns null when unregistering succeeded, otherwise throws an {@link ApiException} saying the
 * listener was already unregistered.
 */
public final class UnregisterResultConverter implements Continuation {
  @Override
  public final Object then(@NonNull Task task) throws Exception {
    // The result must be a Boolean: null fails on unboxing with NullPointerException, and any
    // other type fails with ClassCastException.
    if ((Boolean) task.getResult()) {
      return null;
    } else {
      throw new ApiException(new Status(13, "listener already unregistered"));
    }
  }
}
