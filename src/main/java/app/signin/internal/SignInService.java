/*
 * Declares the three sign-in service calls as a binder interface, each able to throw
 * RemoteException; SignInServiceProxy implements them as transactions.
 */
package app.signin.internal;

import app.common.rpc.AccountAccessor;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.signin.internal.zah;

public interface SignInService extends IInterface {

	public void resolveAccount(zah request, SignInCallbacks callbacks)
			throws RemoteException;

	public void saveDefaultAccount(AccountAccessor accessor, int sessionId, boolean useDefaultAccount)
			throws RemoteException;

	public void setSessionId(int sessionId)
			throws RemoteException;

}
