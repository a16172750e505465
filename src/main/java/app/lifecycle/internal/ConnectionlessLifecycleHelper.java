/*
 * Keeps a set of ApiKeys tied to an activity's LifecycleFragment and registers itself with an
 * ApiConnectionManager as its active connection set. attach finds or creates the one helper stored
 * under a fixed tag, so repeated calls for the same activity share it and accumulate keys.
 * Lifecycle hooks either re-register the helper when it holds keys or clear it from the manager,
 * and resolution outcomes are forwarded to the manager.
 */
package app.lifecycle.internal;

import android.app.Activity;

import androidx.collection.ArraySet;

import app.common.rpc.Preconditions;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.internal.LifecycleCallback;

public class ConnectionlessLifecycleHelper extends AutoManageLifecycleHelper
{
    /**
     * ArraySet ignores duplicate keys, so attaching the same key twice keeps one entry.
     */
    public final ArraySet<ApiKey<?>> apiKeys;
    public ApiConnectionManager connectionManager;
    
    public ConnectionlessLifecycleHelper(final LifecycleFragment lifecycleFragment) {
        super(lifecycleFragment);
        this.apiKeys = new ArraySet<ApiKey<?>>();
        // The tag must match the one attach looks up, or each attach would create a new helper
        // instead of reusing this one.
        mLifecycleFragment.addCallback("ConnectionlessLifecycleHelper", this);
    }
    
    public static void attach(final Activity activity, final ApiConnectionManager connectionManager, final ApiKey<?> apiKey) {
        final LifecycleFragment lifecycleFragment = LifecycleCallback.OooO0OO(activity);
        ConnectionlessLifecycleHelper connectionlessLifecycleHelper;
        if ((connectionlessLifecycleHelper = lifecycleFragment.getCallback("ConnectionlessLifecycleHelper", ConnectionlessLifecycleHelper.class)) == null) {
            connectionlessLifecycleHelper = new ConnectionlessLifecycleHelper(lifecycleFragment);
        }
        // The last manager passed wins; it is set before the key check, so a null key throws after
        // the manager has already been replaced.
        connectionlessLifecycleHelper.connectionManager = connectionManager;
        Preconditions.checkNotNull(apiKey, "ApiKey cannot be null");
        connectionlessLifecycleHelper.apiKeys.add(apiKey);
        connectionManager.setActiveConnectionSet(connectionlessLifecycleHelper);
    }
    
    private final void updateClientIfNeeded() {
        if (!this.apiKeys.isEmpty()) {
            this.connectionManager.setActiveConnectionSet(this);
        }
    }
    
    @Override
    public void OooO() {
        super.OooO();
        this.updateClientIfNeeded();
    }
    
    @Override
    public void OooOO0O() {
        super.OooOO0O();
        this.updateClientIfNeeded();
    }
    
    @Override
    public void OooOO0o() {
        super.OooOO0o();
        this.connectionManager.clearActiveConnectionSet(this);
    }
    
    public final ArraySet<ApiKey<?>> getApiKeys() {
        return this.apiKeys;
    }
    
    @Override
    public final void onResolutionFailed(final ConnectionResult connectionResult, final int n) {
        this.connectionManager.handleConnectionFailure(connectionResult, n);
    }
    
    @Override
    public final void onResolutionSucceeded() {
        this.connectionManager.sendSessionSweep();
    }
}
