/*
 * Continuation that reads the task's result, discards it and returns null, so anything getResult
 * throws passes out of then.
 */
package app.availability;

import androidx.annotation.NonNull;

import app.tasks.Continuation;
import app.tasks.Task;

public final class CompletionCallback implements Continuation {

  public CompletionCallback(ApiAvailability poster) {
  }

  @Override
  public final Object then(@NonNull Task task) throws Exception {
    task.getResult();
    return null;
  }
}
