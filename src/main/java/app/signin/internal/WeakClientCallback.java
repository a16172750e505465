/*
 * Connection task that holds its client only through a weak reference, so a queued task does not
 * keep the client alive. When executed, it resumes connecting if the client still exists.
 */
package app.signin.internal;

import app.lifecycle.internal.ClientCallbacks;
import app.lifecycle.internal.ConnectionTask;

import java.lang.ref.WeakReference;

public final class WeakClientCallback extends ConnectionTask {
    public WeakReference<ClientCallbacks> clientRef;

    public WeakClientCallback(ClientCallbacks impl) {
        clientRef = new WeakReference<>(impl);
    }

    @Override
    public final void execute() {
        ClientCallbacks impl = clientRef.get();
        // Once the client has been collected there is nothing to resume, so the task does nothing.
        if (impl == null) {
            return;
        } // was garbage collected, never mind
        ClientCallbacks.resumeConnecting(impl);
    }
}
