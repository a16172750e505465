/*
 * Checks on a worker thread whether the clients collected by
 * GoogleApiClientConnecting.onConnecting can be reached before they are wired up. Clients are
 * split into required ones and the rest, and each is checked through one AvailabilityCache built
 * from the owner's ApiAvailability, where a status of 0 counts as available. A failed check
 * reports a ConnectionResult to the owner's controller as a task message. Otherwise the sign-in
 * client is connected first, and then each client gets either its callback or a failure task.
 */
package app.lifecycle.internal;

import app.signin.internal.ReportFailureTask;
import app.signin.internal.LockedTask;

import androidx.annotation.WorkerThread;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import javax.annotation.concurrent.GuardedBy;

import api.client.internal.Api;
import app.common.rpc.BaseClient;
import app.common.rpc.AvailabilityCache;

/**
 * Check if it's possible to connect to all the Clients before attempting connections.
 */
public final class ConnectClientsTask extends LockedTask {
    /**
     * Each client mapped to its callback; the key set drives both the check and the wiring loop.
     */
    public final Map<Api.GmsClient, ConnectCallbackTask> clientHandlers;
    public final GoogleApiClientConnecting owner;

    public ConnectClientsTask(
            GoogleApiClientConnecting connecting,
            Map handlers
    ) {
        super(connecting, null);
        this.owner = connecting;
        this.clientHandlers = handlers;
    }

    @Override
    @WorkerThread
    @GuardedBy("mLock")
    public final void execute() {
        // A single checker serves every availability query in this run, including the second round
        // in the wiring loop.
        AvailabilityCache checker = new AvailabilityCache(GoogleApiClientConnecting.getAvailability(this.owner));
        ArrayList<Api.GmsClient> requiredClients = new ArrayList<>();
        ArrayList<Api.GmsClient> otherClients = new ArrayList<>();
        Iterator<Api.GmsClient> keys = this.clientHandlers.keySet().iterator();

        while(keys.hasNext()) {
            Api.GmsClient gmsClient = keys.next();
            // A client counts as required only when it needs Play services and its callback is not
            // optional.
            if(gmsClient.requiresGooglePlayServices() && !ConnectCallbackTask.isOptional(this.clientHandlers.get(gmsClient))) {
                requiredClients.add(gmsClient);
            } else {
                otherClients.add(gmsClient);
            }
        }

        // If the map is empty, neither loop runs, so -1 stays and a failure with code -1 is
        // reported.
        int statusCode = -1;
        Iterator<Api.GmsClient> iterator;
        if(requiredClients.isEmpty()) {
            // One available client is enough
            iterator = otherClients.iterator();

            while(iterator.hasNext()) {
                Api.GmsClient gmsClient = iterator.next();
                statusCode = checker.getAvailability(GoogleApiClientConnecting.getContext(this.owner), gmsClient);
                // If no client returns 0, the code of the last client checked is kept, so codes 2
                // then 1 report 1.
                if(statusCode == 0) {
                    break;
                }
            }
        } else {
            // Every required client has to be available
            iterator = requiredClients.iterator();

            while(iterator.hasNext()) {
                Api.GmsClient gmsClient = iterator.next();
                statusCode = checker.getAvailability(GoogleApiClientConnecting.getContext(this.owner), gmsClient);
                // The first nonzero code ends the check and becomes the code that is reported.
                if(statusCode != 0) {
                    break;
                }
            }
        }

        if(statusCode != 0) {
            ConnectionResult result = new ConnectionResult(statusCode, null);
            GoogleApiClientConnecting.getClient(this.owner).sendTaskMessage(new ReportFailureTask(this, this.owner, result));
        } else {
            if(GoogleApiClientConnecting.isSignInExpected(this.owner) && GoogleApiClientConnecting.getSignInClient(this.owner) != null) {
                GoogleApiClientConnecting.getSignInClient(this.owner).connect();
            }

            Iterator<Api.GmsClient> handlers = this.clientHandlers.keySet().iterator();

            while(handlers.hasNext()) {
                Api.GmsClient gmsClient = handlers.next();
                BaseClient.ClientCallback callback = this.clientHandlers.get(gmsClient);
                // After a passing check, a Play-services client can still be unavailable when
                // another client was enough; it gets a ConnectionFailedTask instead of its
                // callback.
                if(gmsClient.requiresGooglePlayServices() && checker.getAvailability(GoogleApiClientConnecting.getContext(this.owner), gmsClient) != 0) {
                    GoogleApiClientConnecting.getClient(this.owner).sendTaskMessage(new ConnectionFailedTask(this, this.owner, callback));
                } else {
                    gmsClient.setCallbacks(callback);
                }
            }
        }

    }
}
