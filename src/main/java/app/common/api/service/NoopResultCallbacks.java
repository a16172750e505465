/*
 * Callback stub whose onResult ignores the code; subclasses override it to act.
 */
package app.common.api.service;

import android.os.RemoteException;

public class NoopResultCallbacks extends ResultCallbacksStub {
    @Override
    public void onResult(int i) throws RemoteException {
    }
}
