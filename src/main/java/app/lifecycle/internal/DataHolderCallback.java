/*
 * Adapts a ListenerHolder notifier to deliver one DataHolder. On success the listener receives it
 * through onData. On failure no listener is called, and the holder is closed here instead.
 */
package app.lifecycle.internal;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.data.DataHolder;

@KeepForSdk
public abstract class DataHolderCallback<L> implements ListenerHolder.ListenerNotifier<L> {

    public final DataHolder dataHolder;

    @KeepForSdk
    public DataHolderCallback(DataHolder dataHolder) {
        super();
        this.dataHolder = dataHolder;
    }

    @KeepForSdk
    public abstract void onData(L listener, DataHolder data);

    @Override
    @KeepForSdk
    public void onFailure() {
        DataHolder holder = this.dataHolder;
        if (holder != null) {
            holder.close();
        }
    }

    @Override
    @KeepForSdk
    public final void onSuccess(L listener) {
        // The holder is handed to onData and is not closed on this path, so the implementation
        // decides its lifetime.
        onData(listener, this.dataHolder);
    }

}
