/*
 * Remote interface whose single call hands the service a callback for reporting results.
 */
package app.common.api.service;

import android.os.IInterface;
import android.os.RemoteException;

public interface CommonService extends IInterface {
    void registerCallbacks(ResultCallbacks resultCallbacks) throws RemoteException;
}
