package app.lifecycle.internal;

import android.os.Looper;

import androidx.annotation.NonNull;

import app.common.rpc.Preconditions;

/**
 * Makes the ListenerHolders through which API clients call their listeners on a chosen looper.
 */
public final class ApiStatusHelper {
    private ApiStatusHelper() {
    }

    public static <L> ListenerHolder<L> createListenerHolder(@NonNull L listener, @NonNull Looper looper, @NonNull String listenerType) {
        Preconditions.checkNotNull(listener, "Listener must not be null");
        Preconditions.checkNotNull(looper, "Looper must not be null");
        Preconditions.checkNotNull(listenerType, "Listener type must not be null");
        return new ListenerHolder<>(looper, listener, listenerType);
    }
}
