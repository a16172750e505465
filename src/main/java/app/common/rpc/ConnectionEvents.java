/*
 * Delivers connection events to registered ConnectionCallbacks and ConnectionFailedListeners on
 * one handler thread, with all list access guarded by a shared lock. The connecting flag and the
 * generation counter gate every dispatch: stopConnecting bumps the generation, so a loop already
 * in progress stops at its next listener. A callback registered while the Client reports connected
 * gets a queued what=1 message, which handleMessage later turns into onConnected. A callback
 * unregistered during an onConnected dispatch is recorded in pendingCallbacks so the rest of that
 * loop skips it.
 */
package app.common.rpc;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import api.client.internal.ApiClient2.ConnectionCallbacks;
import api.client.internal.ApiClient2.ConnectionFailedListener;
import app.drawable.layer.CallbackHandler;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.util.VisibleForTesting;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public final class ConnectionEvents implements Handler.Callback {
    public final Handler handler;
    public final ArrayList<ConnectionCallbacks> connectionCallbacks = new ArrayList<>();
    @VisibleForTesting
    public final ArrayList<ConnectionCallbacks> pendingCallbacks = new ArrayList<>();
    public final ArrayList<ConnectionFailedListener> connectionFailedListeners = new ArrayList<>();
    public final Client client;
    /**
     * This is volatile because it is written and read from different threads. startConnecting must
     * run before any dispatch will deliver anything.
     */
    public volatile boolean connecting = false;
    /**
     * Only stopConnecting increments this. Each dispatcher compares it with the value seen at the
     * start, which detects a disconnect that happened inside a callback.
     */
    public final AtomicInteger generation = new AtomicInteger(0);
    /**
     * True only while dispatchConnected or dispatchConnectionSuspended is looping.
     * unregisterConnectionCallbacks2 reads it under the lock.
     */
    public boolean dispatching = false;
    public final Object lock = new Object();

    public ConnectionEvents(Looper looper, Client client) {
        this.client = client;
        this.handler = new CallbackHandler(looper, this);
    }

    public final boolean isConnecting() {
        return this.connecting;
    }

    public final void stopConnecting() {
        this.connecting = false;
        this.generation.incrementAndGet();
    }

    public final void startConnecting() {
        this.connecting = true;
    }

    public final boolean isCallbackRegistered(ConnectionCallbacks callbacks) {
        Preconditions.checkNotNull(callbacks);
        Object monitor = this.lock;
        synchronized(monitor) {
            return this.connectionCallbacks.contains(callbacks);
        }
    }

    public final boolean isFailedListenerRegistered(ConnectionFailedListener listener) {
        Preconditions.checkNotNull(listener);
        Object monitor = this.lock;
        synchronized(monitor) {
            return this.connectionFailedListeners.contains(listener);
        }
    }

    @VisibleForTesting
    public final void onConnected() {
        Object monitor = this.lock;
        synchronized(monitor) {
            // Fetches the hint from the Client and dispatches under the lock. Java monitors are
            // reentrant, so the nested synchronized in dispatchConnected does not block.
            this.dispatchConnected(this.client.getConnectionHint());
        }
    }

    @VisibleForTesting
    public final void dispatchConnected(Bundle connectionHint) {
        Preconditions.checkHandlerThread(this.handler, "onConnectionSuccess must only be called on the Handler thread");
        Object monitor = this.lock;
        synchronized(monitor) {
            // Nested dispatch is rejected: a callback that starts another onConnected dispatch
            // fails this check. pendingCallbacks must be empty here because every onConnected
            // dispatch clears it on exit.
            Preconditions.checkState(!this.dispatching);
            // Any queued single-callback delivery is dropped, because the snapshot below already
            // includes that callback; otherwise it would get onConnected twice.
            this.handler.removeMessages(1);
            this.dispatching = true;
            Preconditions.checkState(this.pendingCallbacks.size() == 0);
            // Iterating a copy lets callbacks register or unregister without a
            // ConcurrentModificationException. Removals made during the loop are honoured through
            // pendingCallbacks.
            ArrayList snapshot = new ArrayList(this.connectionCallbacks);
            int startGeneration = this.generation.get();
            int count = snapshot.size();

            // stop as soon as the connection state changes during dispatch
            for(int index = 0; index < count; ++index) {
                ConnectionCallbacks callbacks = (ConnectionCallbacks)snapshot.get(index);
                if (!this.connecting || !this.client.isConnected() || this.generation.get() != startGeneration) {
                    break;
                }

                // Only callbacks unregistered during this loop are skipped; ones removed earlier
                // are not in the snapshot at all.
                if (!this.pendingCallbacks.contains(callbacks)) {
                    callbacks.onConnected(connectionHint);
                }
            }

            // Clearing here keeps the empty-list precondition true for the next dispatch.
            this.pendingCallbacks.clear();
            this.dispatching = false;
        }
    }

    @VisibleForTesting
    public final void dispatchConnectionFailed(ConnectionResult result) {
        Preconditions.checkHandlerThread(this.handler, "onConnectionFailure must only be called on the Handler thread");
        // Unlike dispatchConnected, this removes the queued message before taking the lock. It
        // also returns straight out of the loop, and it leaves dispatching and pendingCallbacks
        // untouched.
        this.handler.removeMessages(1);
        Object monitor = this.lock;
        synchronized(monitor) {
            ArrayList snapshot = new ArrayList(this.connectionFailedListeners);
            int startGeneration = this.generation.get();
            int count = snapshot.size();

            for(int index = 0; index < count; ++index) {
                ConnectionFailedListener listener = (ConnectionFailedListener)snapshot.get(index);
                if (!this.connecting || this.generation.get() != startGeneration) {
                    return;
                }

                // Rechecks the live list, so a listener removed by an earlier listener in the same
                // loop is not called.
                if (this.connectionFailedListeners.contains(listener)) {
                    listener.onConnectionFailed(result);
                }
            }

        }
    }

    @VisibleForTesting
    public final void dispatchConnectionSuspended(int cause) {
        Preconditions.checkHandlerThread(this.handler, "onUnintentionalDisconnection must only be called on the Handler thread");
        this.handler.removeMessages(1);
        Object monitor = this.lock;
        synchronized(monitor) {
            // Setting dispatching makes unregister calls record into pendingCallbacks, which is
            // cleared on exit. Skipping removed callbacks here relies on the live-list check
            // instead.
            this.dispatching = true;
            ArrayList snapshot = new ArrayList(this.connectionCallbacks);
            int startGeneration = this.generation.get();
            int count = snapshot.size();

            for(int index = 0; index < count; ++index) {
                ConnectionCallbacks callbacks = (ConnectionCallbacks)snapshot.get(index);
                // Unlike dispatchConnected, suspension delivery is not gated on isConnected.
                if (!this.connecting || this.generation.get() != startGeneration) {
                    break;
                }

                if (this.connectionCallbacks.contains(callbacks)) {
                    callbacks.onConnectionSuspended(cause);
                }
            }

            this.pendingCallbacks.clear();
            this.dispatching = false;
        }
    }

    public final void registerConnectionCallbacks2(ConnectionCallbacks callbacks) {
        Preconditions.checkNotNull(callbacks);
        Object monitor = this.lock;
        synchronized(monitor) {
            // A duplicate is not added again, so the list holds one entry per equal callback.
            if (this.connectionCallbacks.contains(callbacks)) {
                String description = String.valueOf(callbacks);
                StringBuilder message = new StringBuilder(String.valueOf(description).length() + 62);
                message.append("registerConnectionCallbacks(): listener ").append(description).append(" is already registered").toString();
            } else {
                this.connectionCallbacks.add(callbacks);
            }
        }

        // Registering while connected queues a what=1 message carrying the callback. The callback
        // then receives onConnected later on the handler thread rather than inline.
        if (this.client.isConnected()) {
            this.handler.sendMessage(this.handler.obtainMessage(1, callbacks));
        }

    }

    public final void registerConnectionFailedListener2(ConnectionFailedListener listener) {
        Preconditions.checkNotNull(listener);
        Object monitor = this.lock;
        synchronized(monitor) {
            if (this.connectionFailedListeners.contains(listener)) {
                String description = String.valueOf(listener);
                StringBuilder message = new StringBuilder(String.valueOf(description).length() + 67);
                message.append("registerConnectionFailedListener(): listener ").append(description).append(" is already registered").toString();
            } else {
                this.connectionFailedListeners.add(listener);
            }

        }
    }

    public final void unregisterConnectionCallbacks2(ConnectionCallbacks callbacks) {
        Preconditions.checkNotNull(callbacks);
        Object monitor = this.lock;
        synchronized(monitor) {
            // The callback is always removed. Only while a dispatch is running is it also
            // recorded, so the in-flight loop skips it.
            if (!this.connectionCallbacks.remove(callbacks)) {
                String description = String.valueOf(callbacks);
                StringBuilder message = new StringBuilder(String.valueOf(description).length() + 52);
                message.append("unregisterConnectionCallbacks(): listener ").append(description).append(" not found").toString();
            } else if (this.dispatching) {
                this.pendingCallbacks.add(callbacks);
            }
        }

    }

    public final void unregisterConnectionFailedListener2(ConnectionFailedListener listener) {
        Preconditions.checkNotNull(listener);
        Object monitor = this.lock;
        synchronized(monitor) {
            if (!this.connectionFailedListeners.remove(listener)) {
                String description = String.valueOf(listener);
                StringBuilder message = new StringBuilder(String.valueOf(description).length() + 57);
                message.append("unregisterConnectionFailedListener(): listener ").append(description).append(" not found").toString();
            }

        }
    }

    @Override
    public final boolean handleMessage(Message msg) {
        int what = msg.what;
        if (what == 1) {
            ConnectionCallbacks callbacks = (ConnectionCallbacks)msg.obj;
            Object monitor = this.lock;
            synchronized(monitor) {
                // All three conditions are rechecked at delivery time, because the connection may
                // have dropped or the callback been unregistered after the message was queued.
                if (this.connecting && this.client.isConnected() && this.connectionCallbacks.contains(callbacks)) {
                    callbacks.onConnected(this.client.getConnectionHint());
                }

                return true;
            }
        } else {
            // Any other message code is logged through Log.wtf and reported as unhandled by
            // returning false.
            StringBuilder message = new StringBuilder(45);
            message.append("Don't know how to handle message: ").append(what);
            Log.wtf("GmsClientEvents", message.toString(), new Exception());
            return false;
        }
    }

    /**
     * Supplies the live connection state and the hint Bundle passed to onConnected.
     */
    @VisibleForTesting
    public interface Client {
        boolean isConnected();

        Bundle getConnectionHint();
    }
}
