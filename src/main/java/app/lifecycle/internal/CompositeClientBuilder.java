/*
 * Wraps a Api.GmsClient built beforehand in an ApiClient so the inherited connection manager can
 * drive it. The constructor stores the client, its callbacks and the sign-in settings, then hands
 * itself to the manager to schedule client creation. createClient later links the callbacks to the
 * manager's ClientState and returns that same stored client, and createHandlerClient builds a
 * SignInCoordinator from the stored settings and builder.
 */
package app.lifecycle.internal;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import api.client.internal.Api;
import api.client.internal.ApiClient;
import app.common.rpc.ClientSettings;
import app.signin.SignInClient;
import app.signin.SignInOptions;

public final class CompositeClientBuilder<O extends Api.ApiOptions> extends ApiClient<O> {

    public final ConnectionCallbacksImpl2 callbacks;

    public final Api.GmsClient client;

    public final ClientSettings settings;

    public final Api.ClientBuilder<? extends SignInClient, SignInOptions> connectionBuilder;

    public CompositeClientBuilder(
            @NonNull final Context context,
            final Api<O> api,
            final Looper looper,
            @NonNull final Api.GmsClient client,
            @NonNull final ConnectionCallbacksImpl2 callbacks,
            final ClientSettings clientSettings,
            final Api.ClientBuilder<? extends SignInClient, SignInOptions> connectionBuilder
    ) {
        super(context, api, looper);

        this.client = client;

        this.callbacks = callbacks;

        this.settings = clientSettings;

        this.connectionBuilder = connectionBuilder;

        // Runs last, so every field is assigned before the manager can call back into createClient
        // or createHandlerClient.
        this.manager.scheduleClientCreation(this);
    }

    @Override
    public final Api.GmsClient createClient(Looper looper, ApiConnectionManager.ClientState<O> clientState) {
        // Setting the delegate here connects the callbacks to the manager's state for this client
        // before the client is handed back.
        this.callbacks.setDelegate(clientState);

        return this.client;
    }

    public final Api.GmsClient getClient() {
        return this.client;
    }

    @Override
    public final SignInCoordinator createHandlerClient(Context context, Handler handler) {
        return new SignInCoordinator(context, handler, this.settings, this.connectionBuilder);
    }
}
