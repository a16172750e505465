package app.analytics.service;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Receives measurement events from the measurement service, across a binder.
 */
public interface EventHandler extends IInterface {
    void onEvent(String origin, String name, Bundle params, long timestamp) throws RemoteException;

    /** An id that tells listeners apart. */
    int id() throws RemoteException;
}
