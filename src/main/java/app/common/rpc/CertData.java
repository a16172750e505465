/*
 * Binder interface with two remote calls: one returns a certificate as an object wrapper, the
 * other an integer version.
 */
package app.common.rpc;

import app.fragment.lifecycle.ObjectWrapper;

import android.os.IInterface;
import android.os.RemoteException;

public interface CertData extends IInterface {
    ObjectWrapper getCertificate() throws RemoteException;

    int getVersion() throws RemoteException;
}
