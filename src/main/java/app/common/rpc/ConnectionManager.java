/*
 * Provides one process-wide binder for services. getInstance lazily creates a single
 * ConnectionSupervisor from the application context under a static lock. The public bind and
 * unbind methods only build a ServiceKey and hand it to the abstract bindKey and unbindKey. A
 * ServiceKey names a service either by an action plus a package or by an explicit component. Its
 * equals and hashCode compare all four fields, so keys built from the same inputs are
 * interchangeable.
 */
package app.common.rpc;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import com.google.android.gms.common.annotation.KeepForSdk;

@KeepForSdk
public abstract class ConnectionManager {
    public static final Object lock = new Object();
    public static ConnectionManager instance;

    @KeepForSdk
    public static ConnectionManager getInstance(Context context) {
        Object monitor = lock;
        synchronized(monitor) {
            if (instance == null) {
                // Only the application context is passed on, so the long-lived singleton is not
                // given the caller's context.
                instance = new ConnectionSupervisor(context.getApplicationContext());
            }
        }

        return instance;
    }

    @KeepForSdk
    public boolean bindService(ComponentName component, ServiceConnection connection, String tag) {
        // Every convenience method uses flags 129, and the ServiceKey constructors used here store
        // 129 whatever value is passed.
        ConnectionManager.ServiceKey key = new ConnectionManager.ServiceKey(component, 129);
        return this.bindKey(key, connection, tag);
    }

    @KeepForSdk
    public boolean bindServiceByPackage(String action, ServiceConnection connection, String tag) {
        ConnectionManager.ServiceKey key = new ConnectionManager.ServiceKey(action, 129);
        return this.bindKey(key, connection, tag);
    }

    @KeepForSdk
    public void unbindService(ComponentName component, ServiceConnection connection, String tag) {
        ConnectionManager.ServiceKey key = new ConnectionManager.ServiceKey(component, 129);
        this.unbindKey(key, connection, tag);
    }

    /**
     * This is the only entry point that passes its own package name and flags through to the key.
     */
    public final void unbindServiceByKey(String action, String packageName, int flags, ServiceConnection connection, String tag) {
        ConnectionManager.ServiceKey key = new ConnectionManager.ServiceKey(action, packageName, flags);
        this.unbindKey(key, connection, tag);
    }

    @KeepForSdk
    public void unbindServiceByPackage(String action, ServiceConnection connection, String tag) {
        ConnectionManager.ServiceKey key = new ConnectionManager.ServiceKey(action, 129);
        this.unbindKey(key, connection, tag);
    }

    public abstract boolean bindKey(ServiceKey key, ServiceConnection connection, String tag);

    public abstract void unbindKey(ServiceKey key, ServiceConnection connection, String tag);

    public static final class ServiceKey {
        public final String action;
        public final String packageName;
        public final ComponentName component;
        public final int flags;

        public ServiceKey(String action, int flags) {
            // Rejects an empty action and pairs the action with a fixed package name.
            this.action = Preconditions.checkNotEmpty(action);
            this.packageName = "com.google.android.gms";
            this.component = null;
            this.flags = 129;
        }

        public ServiceKey(String action, String packageName, int flags) {
            this.action = Preconditions.checkNotEmpty(action);
            this.packageName = Preconditions.checkNotEmpty(packageName);
            this.component = null;
            this.flags = flags;
        }

        /**
         * Component keys leave action and package null; that null action selects the component
         * branch in createIntent and toString.
         */
        public ServiceKey(ComponentName component, int flags) {
            this.action = null;
            this.packageName = null;
            this.component = Preconditions.checkNotNull(component);
            this.flags = 129;
        }

        public final ComponentName getComponent() {
            return this.component;
        }

        public final String getPackageName() {
            return this.packageName;
        }

        public final Intent createIntent(Context context) {
            // Action keys build an implicit Intent limited to their package, while component keys
            // build an explicit Intent. The context argument is not read.
            return this.action != null ? (new Intent(this.action)).setPackage(this.packageName) : (new Intent()).setComponent(this.component);
        }

        public final int getFlags() {
            return this.flags;
        }

        @Override
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof ConnectionManager.ServiceKey)) {
                return false;
            } else {
                ConnectionManager.ServiceKey key = (ConnectionManager.ServiceKey)other;
                // Flags take part in equality, so the same action with different flags gives
                // distinct keys.
                return ObjectUtils.equal(this.action, key.action) && ObjectUtils.equal(this.packageName, key.packageName) && ObjectUtils.equal(this.component, key.component) && this.flags == key.flags;
            }
        }

        @Override
        public final int hashCode() {
            return ObjectUtils.hash(this.action, this.packageName, this.component, this.flags);
        }

        @Override
        public final String toString() {
            // Returns the action, or the flattened component name for component keys.
            return this.action == null ? this.component.flattenToString() : this.action;
        }
    }
}
