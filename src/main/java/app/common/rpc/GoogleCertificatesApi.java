/*
 * Binder interface with one remote call that checks a zzk request together with a wrapped object
 * and returns a boolean.
 */
package app.common.rpc;

import app.fragment.lifecycle.ObjectWrapper;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.common.zzk;

public interface GoogleCertificatesApi extends IInterface {
    boolean verifyCertificate(zzk request, ObjectWrapper wrapper) throws RemoteException;
}
