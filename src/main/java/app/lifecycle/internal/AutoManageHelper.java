/*
 * Ties a set of ApiClient2 instances to an activity's lifecycle, keyed by an int id that the
 * caller chooses. getInstance finds the one helper registered on the activity's LifecycleFragment
 * under "AutoManageHelper", or makes it. Clients are connected on start and on successful
 * resolution, and disconnected on stop. Each ManagedClient passes connection failures to the base
 * class's setResolutionError, and connecting is skipped while a failure is stored. When resolution
 * fails, the failing client is removed and its own listener is told.
 */
package app.lifecycle.internal;

import android.util.Log;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.internal.LifecycleCallback;

import java.io.FileDescriptor;
import java.io.PrintWriter;

import api.client.internal.ApiClient2;
import app.common.rpc.Preconditions;

public class AutoManageHelper extends AutoManageLifecycleHelper {
    /**
     * Keyed by client id; getClientAt walks it by position, not by key.
     */
    public final SparseArray<ManagedClient> clients = new SparseArray<>();

    /**
     * Sits between a client and the caller's listener. It registers itself on the client, so
     * failures reach the helper first, and it keeps the caller's listener for when resolution
     * gives up.
     */
    public final class ManagedClient implements ApiClient2.ConnectionFailedListener {
        public final int clientId;
        public final ApiClient2 client;
        public final ApiClient2.ConnectionFailedListener listener;

        public ManagedClient(int i, ApiClient2 apiClient, ApiClient2.ConnectionFailedListener onConnectionFailedListener) {
            this.clientId = i;
            this.client = apiClient;
            this.listener = onConnectionFailedListener;
            // Because it registers here, removeClient must unregister this same object, which it
            // does.
            apiClient.registerConnectionFailedListener(this);
        }

        @Override // api.client.internal.ApiClient2.ConnectionFailedListener
        public final void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
            String obj = String.valueOf(connectionResult);
            StringBuilder sb = new StringBuilder(27 + String.valueOf(obj).length());
            sb.append("beginFailureResolution for ");
            sb.append(obj);
            // The client id is stored with the failure so that onResolutionFailed can find and
            // drop this entry later.
            AutoManageHelper.this.setResolutionError(connectionResult, this.clientId);
        }
    }

    public AutoManageHelper(LifecycleFragment lifecycleFragment) {
        super(lifecycleFragment);
        lifecycleFragment.addCallback("AutoManageHelper", this);
    }

    @Nullable
    private final ManagedClient getClientAt(int i) {
        // Takes a position from 0 to size-1, and any position past the end gives null. Example:
        // with ids 3 and 7 stored, position 1 maps through keyAt to key 7, since SparseArray keeps
        // its keys in ascending order.
        if (this.clients.size() <= i) {
            return null;
        }
        SparseArray<ManagedClient> sparseArray = this.clients;
        return sparseArray.get(sparseArray.keyAt(i));
    }

    public static AutoManageHelper getInstance(ActivityHelper lifecycleActivity) {
        // Reuses a helper already attached to the fragment, so repeated calls share one clients
        // map. A new helper is made only when none exists, and its constructor attaches it.
        LifecycleFragment fragment = LifecycleCallback.getFragment(lifecycleActivity);
        AutoManageHelper autoManageHelper = fragment.getCallback("AutoManageHelper", AutoManageHelper.class);
        return autoManageHelper != null ? autoManageHelper : new AutoManageHelper(fragment);
    }

    @Override // com.google.android.gms.common.api.internal.LifecycleCallback
    public void dump(String str, FileDescriptor fileDescriptor, PrintWriter printWriter, String[] strArr) {
        for (int i = 0; i < this.clients.size(); i++) {
            ManagedClient clientAt = getClientAt(i);
            if (clientAt != null) {
                printWriter.append(str).append("GoogleApiClient #").print(clientAt.clientId);
                printWriter.println(":");
                // Each client's dump is indented two spaces deeper than its "#id:" header line.
                clientAt.client.dump(String.valueOf(str).concat("  "), fileDescriptor, printWriter, strArr);
            }
        }
    }

    @Override // app.lifecycle.internal.AutoManageLifecycleHelper, com.google.android.gms.common.api.internal.LifecycleCallback
    public void onStart() {
        super.onStart();
        boolean z = this.started;
        String valueOf = String.valueOf(this.clients);
        StringBuilder sb = new StringBuilder(14 + String.valueOf(valueOf).length());
        sb.append("onStart ");
        sb.append(z);
        sb.append(" ");
        sb.append(valueOf);
        // While a resolution is pending, clients stay disconnected; clearResolutionError later
        // calls onResolutionSucceeded, which connects them.
        if (this.resolutionError.get() == null) {
            for (int i = 0; i < this.clients.size(); i++) {
                ManagedClient clientAt = getClientAt(i);
                if (clientAt != null) {
                    clientAt.client.connect();
                }
            }
        }
    }

    @Override // app.lifecycle.internal.AutoManageLifecycleHelper, com.google.android.gms.common.api.internal.LifecycleCallback
    public void onStop() {
        super.onStop();
        for (int i = 0; i < this.clients.size(); i++) {
            ManagedClient clientAt = getClientAt(i);
            if (clientAt != null) {
                clientAt.client.disconnect();
            }
        }
    }

    @Override // app.lifecycle.internal.AutoManageLifecycleHelper
    public final void onResolutionFailed(ConnectionResult connectionResult, int i) {
        // A negative id comes from getErrorCode on a null failure (-1), or from a restored failure
        // with no saved id, so there is no client to drop.
        if (i < 0) {
            Log.wtf("AutoManageHelper", "AutoManageLifecycleHelper received onErrorResolutionFailed callback but no failing client ID is set", new Exception());
            return;
        }
        ManagedClient managedClient = this.clients.get(i);
        if (managedClient != null) {
            // Removing the client first also unregisters its ManagedClient and disconnects it, so
            // the caller's listener hears about a client that is no longer managed.
            removeClient(i);
            ApiClient2.ConnectionFailedListener connectionFailedListener = managedClient.listener;
            if (connectionFailedListener != null) {
                connectionFailedListener.onConnectionFailed(connectionResult);
            }
        }
    }

    @Override // app.lifecycle.internal.AutoManageLifecycleHelper
    public final void onResolutionSucceeded() {
        for (int i = 0; i < this.clients.size(); i++) {
            ManagedClient clientAt = getClientAt(i);
            if (clientAt != null) {
                clientAt.client.connect();
            }
        }
    }

    public final void removeClient(int i) {
        ManagedClient managedClient = this.clients.get(i);
        // For an absent id, get returns null and no unregister or disconnect is done.
        this.clients.remove(i);
        if (managedClient != null) {
            managedClient.client.unregisterConnectionFailedListener(managedClient);
            managedClient.client.disconnect();
        }
    }

    public final void manageClient(int i, ApiClient2 apiClient, ApiClient2.ConnectionFailedListener onConnectionFailedListener) {
        Preconditions.checkNotNull(apiClient, "GoogleApiClient instance cannot be null");
        boolean z = true;
        // Each id can be managed only once. Reusing an id fails checkState before anything is
        // stored.
        if (this.clients.indexOfKey(i) >= 0) {
            z = false;
        }
        StringBuilder sb = new StringBuilder(54);
        sb.append("Already managing a GoogleApiClient with id ");
        sb.append(i);
        Preconditions.checkState(z, sb.toString());
        ConnectionFailure connectionFailure = this.resolutionError.get();
        boolean z2 = this.started;
        String valueOf = String.valueOf(connectionFailure);
        StringBuilder sb2 = new StringBuilder(49 + String.valueOf(valueOf).length());
        sb2.append("starting AutoManage for client ");
        sb2.append(i);
        sb2.append(" ");
        sb2.append(z2);
        sb2.append(" ");
        sb2.append(valueOf);
        ManagedClient managedClient = new ManagedClient(i, apiClient, onConnectionFailedListener);
        this.clients.put(i, managedClient);
        // Connects at once only when the activity is started and no resolution is pending.
        // Otherwise onStart or onResolutionSucceeded connects the client later.
        if (this.started && connectionFailure == null) {
            String valueOf2 = String.valueOf(apiClient);
            StringBuilder sb3 = new StringBuilder(11 + String.valueOf(valueOf2).length());
            sb3.append("connecting ");
            sb3.append(valueOf2);
            apiClient.connect();
        }
    }
}
