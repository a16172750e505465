/*
 * Immutable holder pairing a result callback with an error callback, both typed for any API
 * client; the constructor marks both arguments non-null and stores them in final fields.
 */
package app.lifecycle.internal;

import androidx.annotation.NonNull;

import api.client.internal.Api;

public final class RegistrationPair
{
    public final ResultCallback<Api.AnyClient, ?> listenerRegistration;
    public final ErrorCallback<Api.AnyClient, ?> unregisterRegistration;
    
    public RegistrationPair(@NonNull final ResultCallback<Api.AnyClient, ?> listenerRegistration, @NonNull final ErrorCallback<Api.AnyClient, ?> unregisterRegistration) {
        this.listenerRegistration = listenerRegistration;
        this.unregisterRegistration = unregisterRegistration;
    }
    
}
