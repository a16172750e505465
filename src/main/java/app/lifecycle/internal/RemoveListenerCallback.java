/*
 * Once a task completes, removes its TaskCompletionSource from the registry's pending API call
 * collection so the registry stops tracking it; the task argument is ignored, so success and
 * failure are handled alike.
 */
package app.lifecycle.internal;

import app.signin.internal.PendingResultRegistry;
import androidx.annotation.NonNull;

import app.tasks.OnCompleteListener;
import app.tasks.Task;
import app.tasks.TaskCompletionSource;

public final class RemoveListenerCallback implements OnCompleteListener
{
    public final TaskCompletionSource completionSource;
    public final PendingResultRegistry owner;
    
    public RemoveListenerCallback(final PendingResultRegistry pendingResultRegistry, final TaskCompletionSource source) {
        this.owner = pendingResultRegistry;
        this.completionSource = source;
    }
    
    @Override
    public final void onComplete(@NonNull final Task task) {
        PendingResultRegistry.getPendingApiCalls(this.owner).remove(this.completionSource);
    }
}
