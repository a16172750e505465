/*
 * Holds a listener and delivers notifications to it either directly or on a Looper's thread.
 * postNotification wraps a notifier in message code 1 for the handler, whose handleMessage calls
 * dispatchNotification on that thread. clear drops the listener, after which every dispatch
 * reports onFailure instead of onSuccess, while the key keeps identifying the original listener.
 */
package app.lifecycle.internal;

import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import app.common.rpc.Preconditions;
import app.drawable.layer.CallbackHandler;

import com.google.android.gms.common.annotation.KeepForSdk;

@KeepForSdk
public final class ListenerHolder<L>
{
    @KeepForSdk
    public interface ListenerNotifier<L>
    {
        @KeepForSdk
        void onFailure();
        
        @KeepForSdk
        void onSuccess(final L p0);
    }
    
    public final ListenerHandler handler;
    /**
     * Volatile so a clear on one thread is seen by dispatches running on another.
     */
    public volatile L listener;
    public final ListenerKey<L> key;
    
    @KeepForSdk
    public ListenerHolder(@NonNull final Looper looper, @NonNull final L listener, @NonNull final String s) {
        this.handler = new ListenerHandler(looper);
        this.listener = Preconditions.checkNotNull(listener, "Listener must not be null");
        this.key = new ListenerKey<L>(listener, Preconditions.checkNotEmpty(s));
    }
    
    @KeepForSdk
    public final void dispatchNotification(final ListenerNotifier<? super L> listenerNotifier) {
        // Read once into a local so the null check and the call use the same listener even if
        // clear runs concurrently.
        final L listener = this.listener;
        if (listener == null) {
            listenerNotifier.onFailure();
            return;
        }
        try {
            listenerNotifier.onSuccess(listener);
        }
        catch (final RuntimeException ex) {
            // The notifier hears of the failure, then the exception still propagates to the caller
            // or the handler thread.
            listenerNotifier.onFailure();
            throw ex;
        }
    }
    
    @KeepForSdk
    public final void clear() {
        this.listener = null;
    }
    
    @NonNull
    @KeepForSdk
    public final ListenerKey<L> getKey() {
        return this.key;
    }
    
    @KeepForSdk
    public final boolean hasListener() {
        return this.listener != null;
    }
    
    @KeepForSdk
    public final void postNotification(final ListenerNotifier<? super L> listenerNotifier) {
        Preconditions.checkNotNull(listenerNotifier, "Notifier must not be null");
        this.handler.sendMessage(this.handler.obtainMessage(1, listenerNotifier));
    }
    
    @KeepForSdk
    public static final class ListenerKey<L>
    {
        public final L listener;
        public final String listenerId;
        
        @KeepForSdk
        public ListenerKey(final L listener, final String s) {
            this.listener = listener;
            this.listenerId = s;
        }
        
        @Override
        public final boolean equals(final Object o) {
            // Listeners compare by identity, not equals, so two equal but distinct listeners with
            // the same id give different keys.
            return this == o || (o instanceof ListenerKey && this.listener == ((ListenerKey)o).listener && this.listenerId.equals(((ListenerKey)o).listenerId));
        }
        
        @Override
        public final int hashCode() {
            // Uses identityHashCode to stay consistent with the identity comparison in equals.
            return System.identityHashCode(this.listener) * 31 + this.listenerId.hashCode();
        }
    }
    
    public final class ListenerHandler extends CallbackHandler
    {
        public ListenerHandler(final Looper looper) {
            super(looper);
        }
        
        @Override
        public final void handleMessage(final Message message) {
            // postNotification sends only code 1; any other code fails the argument check.
            Preconditions.checkArgument(message.what == 1);
            ListenerHolder.this.dispatchNotification((ListenerNotifier) message.obj);
        }
    }
}
