/*
 * Shares one ServiceBinding per service key among many ServiceConnections and delays its teardown.
 * The first connection for a key creates and binds the binding, later ones join it, and removing
 * the last one posts a delayed message instead of unbinding at once. handleMessage unbinds only if
 * no connection came back in the meantime, and it turns a pending connection that timed out into a
 * synthetic disconnect. bindKey, unbindKey and handleMessage all hold the lock on the map.
 */
package app.common.rpc;

import app.common.stats.ConnectionTracker;
import app.drawable.layer.CallbackHandler;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.HashMap;

import javax.annotation.concurrent.GuardedBy;

public final class ConnectionSupervisor extends ConnectionManager implements Handler.Callback {
    public final Context context;
    /**
     * Maps each key to its shared binding. An entry stays after its last connection leaves, until
     * the delayed message removes it.
     */
    @GuardedBy(value="mConnectionStatus")
    public final HashMap<ServiceKey, ServiceBinding> connectionStatus;
    public final ConnectionTracker connectionTracker;
    public final long connectionTimeoutMillis;
    public final Handler handler;
    public final long unbindDelayMillis;

    public ConnectionSupervisor(Context context) {
        super();
        this.connectionStatus = new HashMap<>();
        this.context = context.getApplicationContext();
        // Messages from this handler are delivered to handleMessage below, on the main looper.
        this.handler = new CallbackHandler(context.getMainLooper(), this);
        this.connectionTracker = ConnectionTracker.getInstance();
        // The real unbind waits 5000 ms after the last unbind, so a quick rebind can reuse the
        // live binding.
        this.unbindDelayMillis = 5000;
        // 300000 ms is five minutes. This class only stores the value and exposes it through
        // getConnectionTimeoutMillis.
        this.connectionTimeoutMillis = 300000;
    }

    /**
     * These static accessors hand out the fields, including the map itself, without locking.
     * Anyone touching the map must synchronize on it.
     */
    public static HashMap getConnectionStatus(ConnectionSupervisor supervisor) {
        return supervisor.connectionStatus;
    }

    public static Handler getHandler(ConnectionSupervisor supervisor) {
        return supervisor.handler;
    }

    public static Context getContext(ConnectionSupervisor supervisor) {
        return supervisor.context;
    }

    public static ConnectionTracker getConnectionTracker(ConnectionSupervisor supervisor) {
        return supervisor.connectionTracker;
    }

    public static long getConnectionTimeoutMillis(ConnectionSupervisor supervisor) {
        return supervisor.connectionTimeoutMillis;
    }

    @Override
    public final boolean bindKey(ServiceKey key, ServiceConnection connection, String tag) {
        Preconditions.checkNotNull(connection, "ServiceConnection must not be null");
        synchronized(this.connectionStatus) {
            ServiceBinding binding = this.connectionStatus.get(key);
            // First connection for this key: it is added before bind starts, so it is already
            // registered while binding runs.
            if(binding == null) {
                binding = new ServiceBinding(this, key);
                binding.addConnection(connection, tag);
                binding.bind(tag);
                this.connectionStatus.put(key, binding);
            }
            else {
                // Cancels a pending delayed unbind for this key. Even if that message stays
                // queued, message 0 sees the new connection and leaves the binding alone.
                this.handler.removeMessages(0, key);
                // Registering the same ServiceConnection twice for one key throws.
                if(binding.isConnectedTo(connection)) {
                    String config = String.valueOf(key);
                    // The builder size is only a capacity hint: the length of the key text plus
                    // the fixed prefix.
                    throw new IllegalStateException(new StringBuilder(String.valueOf(config).length() + 81).append("Trying to bind a GmsServiceConnection that was already connected before.  config=").append(config).toString());
                }

                binding.addConnection(connection, tag);
                // In state 1 the stored component name and binder go to the new connection at
                // once. In state 2 binding is started again. In any other state the connection
                // only joins the list.
                switch(binding.getState()) {
                    case 1: {
                        connection.onServiceConnected(binding.getComponentName(), binding.getBinder());
                        break;
                    }
                    case 2: {
                        binding.bind(tag);
                        break;
                    }
                }
            }

            // Reports whether the shared binding is bound, not anything specific to this
            // connection.
            return binding.isBound();
        }
    }

    @Override
    public final void unbindKey(ServiceKey key, ServiceConnection connection, String tag) {
        Preconditions.checkNotNull(connection, "ServiceConnection must not be null");
        synchronized(this.connectionStatus) {
            ServiceBinding binding = this.connectionStatus.get(key);
            if(binding == null) {
                String config = String.valueOf(key);
                throw new IllegalStateException(new StringBuilder(String.valueOf(config).length() + 50).append("Nonexistent connection status for service config: ").append(config).toString());
            }

            // Unbinding a connection that was never registered under this key throws, as an
            // unknown key does above.
            if(!binding.isConnectedTo(connection)) {
                String config = String.valueOf(key);
                throw new IllegalStateException(new StringBuilder(String.valueOf(config).length() + 76).append("Trying to unbind a GmsServiceConnection  that was not bound before.  config=").append(config).toString());
            }

            binding.removeConnection(connection, tag);
            // The binding stays in the map and the key is posted for unbinding later. Example:
            // last unbind at time t, rebind before t+5000 ms, and the binding is reused.
            if(binding.hasNoConnections()) {
                Message message = this.handler.obtainMessage(0, key);
                this.handler.sendMessageDelayed(message, this.unbindDelayMillis);
            }
        }
    }

    // Message 0 performs the delayed unbind, message 1 handles a connection timeout.
    public final boolean handleMessage(Message message) {
        switch(message.what) {
            case 0: {
                synchronized(this.connectionStatus) {
                    ServiceKey key = (ServiceKey)message.obj;
                    ServiceBinding binding = this.connectionStatus.get(key);
                    // Acts only if no connection joined during the delay. An entry that is not
                    // bound is dropped without a reset.
                    if(binding != null && binding.hasNoConnections()) {
                        if(binding.isBound()) {
                            binding.reset("GmsClientSupervisor");
                        }

                        this.connectionStatus.remove(key);
                    }

                    return true;
                }
            }
            case 1: {
                synchronized(this.connectionStatus) {
                    ServiceKey key = (ServiceKey)message.obj;
                    ServiceBinding binding = this.connectionStatus.get(key);
                    // Only a binding still in state 3 when this fires is treated as timed out. Any
                    // other binding is left alone.
                    if(binding != null && binding.getState() == 3) {
                        String config = String.valueOf(key);
                        // A new Exception is attached only so the log shows the current stack.
                        Log.e("GmsClientSupervisor", new StringBuilder(String.valueOf(config).length() + 47).append("Timeout waiting for ServiceConnection callback ").append(config).toString(), new Exception());
                        ComponentName name = binding.getComponentName();
                        // The name falls back from the binding to the key's component, then to the
                        // key's package with class "unknown", so onServiceDisconnected never
                        // receives null.
                        if(name == null) {
                            name = key.getComponent();
                        }

                        binding.onServiceDisconnected(name == null ? new ComponentName(key.getPackageName(), "unknown") : name);
                    }

                    return true;
                }
            }
            default: {
                // Returning false lets the Handler process other codes itself.
                return false;
            }
        }
    }
}
