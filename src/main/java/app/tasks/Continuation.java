package app.tasks;

import androidx.annotation.NonNull;

/** Turns a completed {@link Task} into the result of the next one. */
public interface Continuation<TResult, TContinuationResult> {
    TContinuationResult then(@NonNull Task<TResult> task) throws Exception;
}
