package app.tasks;

import androidx.annotation.NonNull;

/** Told once when a {@link Task} completes, successfully or not. */
public interface OnCompleteListener<TResult> {
    void onComplete(@NonNull Task<TResult> task);
}
