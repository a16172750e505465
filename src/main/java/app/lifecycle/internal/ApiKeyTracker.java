/*
 * Pairs an ApiKey with its own TaskCompletionSource of Boolean, created fresh in the constructor,
 * so the key's owner can complete a signal that waiters observe.
 */
package app.lifecycle.internal;

import app.tasks.TaskCompletionSource;

public final class ApiKeyTracker
{
    public final ApiKey<?> apiKey;
    public final TaskCompletionSource<Boolean> signalHolder;
    
    public ApiKeyTracker(final ApiKey<?> apiKey) {
        super();
        this.signalHolder = new TaskCompletionSource<Boolean>();
        this.apiKey = apiKey;
    }
    
    public final ApiKey<?> getApiKey() {
        return this.apiKey;
    }
    
    public final TaskCompletionSource<Boolean> getSignalHolder() {
        return this.signalHolder;
    }
}
