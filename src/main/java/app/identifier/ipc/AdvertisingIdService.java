package app.identifier.ipc;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * The binder IPC contract of the advertising-id service.
 */
public interface AdvertisingIdService extends IInterface {
    /**
     * Each method is one synchronous binder call; a failure on the remote side surfaces as
     * RemoteException.
     */
    String getId() throws RemoteException;

    boolean setAdTrackingLimited(boolean limited) throws RemoteException;

    boolean isAdTrackingLimited() throws RemoteException;
}
