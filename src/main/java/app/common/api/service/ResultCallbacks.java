/*
 * Callback interface through which the service delivers an integer result code.
 */
package app.common.api.service;

import android.os.IInterface;
import android.os.RemoteException;

public interface ResultCallbacks extends IInterface {
    void onResult(int i) throws RemoteException;
}
