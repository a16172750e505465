package app.lifecycle.internal;

import api.client.internal.Api;
import app.tasks.TaskCompletionSource;

/**
 * Holds the remote calls that register and unregister one listener with a client's service.
 */
public final class RegistrationMethods<A extends Api.AnyClient, L> {
    public final ResultCallback<A, L> registerCallback;
    public final ErrorCallback<A, L> unregisterCallback;

    public RegistrationMethods(ResultCallback<A, L> registerCallback, ErrorCallback<A, L> unregisterCallback) {
        this.registerCallback = registerCallback;
        this.unregisterCallback = unregisterCallback;
    }

    /**
     * The two remote calls of a registration: the call used when the service has the required
     * features, and the older call used when it hasn't.
     */
    public static final class RemoteMethod {
        public final ThrowingBiConsumer<Object, TaskCompletionSource<Void>> remoteCall;
        public final ThrowingBiConsumer<Object, TaskCompletionSource<Boolean>> unfeaturedRemoteCall;

        public RemoteMethod(ThrowingBiConsumer<Object, TaskCompletionSource<Void>> remoteCall,
                            ThrowingBiConsumer<Object, TaskCompletionSource<Boolean>> unfeaturedRemoteCall) {
            this.remoteCall = remoteCall;
            this.unfeaturedRemoteCall = unfeaturedRemoteCall;
        }

        public static ThrowingBiConsumer getRemoteCall(RemoteMethod method) {
            return method.remoteCall;
        }

        public static ThrowingBiConsumer getUnfeaturedRemoteCall(RemoteMethod method) {
            return method.unfeaturedRemoteCall;
        }
    }
}
