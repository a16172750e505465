/*
 * Worker task that startRemoteConnections submits with the clients that have no recorded failure.
 * It stores the required scopes on the controller's reporter and then asks each client for its
 * remote service, passing the resolved account and those scopes.
 */
package app.lifecycle.internal;

import app.signin.internal.LockedTask;

import androidx.annotation.WorkerThread;

import java.util.ArrayList;

import api.client.internal.Api;

public final class NotifySignInClientsTask extends LockedTask {

    public final ArrayList<Api.GmsClient> clients;
    public final GoogleApiClientConnecting owner;

    public NotifySignInClientsTask(GoogleApiClientConnecting connecting,
                                   ArrayList arrayList) {
        super(connecting, null);
        this.owner = connecting;
        this.clients = arrayList;
    }

    @Override
    @WorkerThread
    public final void execute() {
        // Scopes are computed once, before the loop, so every client gets the same set; optional
        // scopes of failed APIs are left out.
        GoogleApiClientConnecting.getClient(this.owner).reporter.requestedScopes = GoogleApiClientConnecting.getRequiredScopesOf(this.owner);

        for (Api.GmsClient gmsClient : this.clients) {
            gmsClient.getRemoteService(
                    GoogleApiClientConnecting.getResolvedAccount(this.owner),
                    GoogleApiClientConnecting.getClient(this.owner).reporter.requestedScopes
            );
        }
    }
}
