package app.signin.internal;

import java.lang.ref.WeakReference;

public final class WeakClientCallback extends UpdateCallback {
    /**
     * A weak reference, so a pending callback does not keep the client alive.
     */
    public WeakReference<ClientImpl> clientRef;

    public WeakClientCallback(ClientImpl impl) {
        clientRef = new WeakReference<>(impl);
    }

    @Override
    public final void executeSignIn() {
        ClientImpl impl = clientRef.get();
        // The client has been collected, so there is nothing left to resume.
        if (impl == null) {
            return;
        } // was garbage collected, never mind
        ClientImpl.resumeConnecting(impl);
    }
}
