/*
 * Tracks one bound service, identified by a ServiceKey, and passes its connection events to every
 * ServiceConnection registered through addConnection. bind asks the supervisor's connection
 * tracker to bind and, on success, posts a delayed message 1 carrying the key; reset and both
 * service callbacks remove that message. State moves from 2 to 3 in bind, then to 1 on connect,
 * and back to 2 on a failed bind, a disconnect or a reset.
 */
package app.common.rpc;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Message;

import java.util.HashSet;
import java.util.Set;

public final class ServiceBinding implements ServiceConnection {
    public final ConnectionManager.ServiceKey key;
    public final Set<ServiceConnection> connections;
    public boolean isTimeout;
    public int state;

    public IBinder binder;
    public ComponentName componentName;
    public final ConnectionSupervisor connectionExecutor;

    public ServiceBinding(ConnectionSupervisor connectionExecutor, ConnectionManager.ServiceKey key) {
        this.connectionExecutor = connectionExecutor;
        this.key = key;
        this.connections = new HashSet<>();
        // A new binding starts in state 2, the same value it returns to after a disconnect or a
        // reset.
        this.state = 2;
    }

    public final IBinder getBinder() {
        return this.binder;
    }

    public final ComponentName getComponentName() {
        return this.componentName;
    }

    public final int getState() {
        return this.state;
    }

    public final boolean isBound() {
        return this.isTimeout;
    }

    public final void bind(String tag) {
        // State is set to 3 before bindService runs. The bindService result is kept in isTimeout
        // and returned by isBound.
        this.state = 3;
        boolean result = ConnectionSupervisor.getConnectionTracker(this.connectionExecutor).bindService(
                ConnectionSupervisor.getContext(this.connectionExecutor), tag,
                this.key.createIntent(ConnectionSupervisor.getContext(this.connectionExecutor)), this,
                this.key.getFlags());
        this.isTimeout = result;
        if (result) {
            // Message 1 for this key fires once the connect timeout has passed.
            Message msg = ConnectionSupervisor.getHandler(this.connectionExecutor).obtainMessage(1, this.key);
            ConnectionSupervisor.getHandler(this.connectionExecutor).sendMessageDelayed(msg,
                    ConnectionSupervisor.getConnectionTimeoutMillis(this.connectionExecutor));
        } else {
            // On a failed bind the state returns to 2 and the connection is unbound anyway. An
            // IllegalArgumentException from that unbind is ignored.
            state = 2;
            try {
                ConnectionSupervisor.getConnectionTracker(this.connectionExecutor)
                        .unbindService(ConnectionSupervisor.getContext(this.connectionExecutor), this);
            } catch (IllegalArgumentException unused) {
            }
        }
    }

    public final void reset(String tag) {
        // The pending message 1 for this key is removed first, so a stale timeout cannot fire
        // after the unbind.
        ConnectionSupervisor.getHandler(this.connectionExecutor).removeMessages(1, this.key);
        ConnectionSupervisor.getConnectionTracker(this.connectionExecutor)
                .unbindService(ConnectionSupervisor.getContext(this.connectionExecutor), this);
        this.isTimeout = false;
        this.state = 2;
    }

    public final boolean isConnectedTo(ServiceConnection serviceConnection) {
        return this.connections.contains(serviceConnection);
    }

    public final boolean hasNoConnections() {
        return this.connections.isEmpty();
    }

    public final void addConnection(ServiceConnection conn, String tag) {
        ConnectionSupervisor.getConnectionTracker(this.connectionExecutor);
        ConnectionSupervisor.getContext(this.connectionExecutor);
        this.key.createIntent(ConnectionSupervisor.getContext(this.connectionExecutor));
        // Connections live in a HashSet, so adding the same one twice keeps one entry and it
        // receives each callback once.
        this.connections.add(conn);
    }

    public final void removeConnection(ServiceConnection conn, String tag) {
        ConnectionSupervisor.getConnectionTracker(this.connectionExecutor);
        ConnectionSupervisor.getContext(this.connectionExecutor);
        this.connections.remove(conn);
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder binder) {
        synchronized (ConnectionSupervisor.getConnectionStatus(this.connectionExecutor)) {
            // The timeout message is cancelled because the connection has arrived. The binder and
            // name are stored before the listeners run, and state becomes 1 only after every
            // listener has been called.
            ConnectionSupervisor.getHandler(this.connectionExecutor).removeMessages(1, this.key);
            this.binder = binder;
            this.componentName = componentName;
            for (ServiceConnection conn : this.connections) {
                conn.onServiceConnected(componentName, binder);
            }
            this.state = 1;
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        synchronized (ConnectionSupervisor.getConnectionStatus(this.connectionExecutor)) {
            ConnectionSupervisor.getHandler(this.connectionExecutor).removeMessages(1, this.key);
            // The binder is cleared but the component name is kept, and state returns to 2 after
            // all listeners have been told.
            this.binder = null;
            this.componentName = componentName;
            for (ServiceConnection conn : this.connections) {
                conn.onServiceDisconnected(componentName);
            }
            this.state = 2;
        }
    }
}
