/*
 * Binder interface for sign-in callbacks. Each method delivers the result of one finished remote
 * operation: account resolution, connection, access revocation, sign-in or sign-out. Any of them
 * may throw RemoteException.
 */
package app.signin.internal;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.signin.internal.zaa;
import com.google.android.gms.signin.internal.zaj;

public interface SignInCallbacks extends IInterface {

	public void onAccountResolved(zaj in)
			throws RemoteException;

	public void onConnectComplete(ConnectionResult result, zaa authResult)
			throws RemoteException;

	public void onRevokeAccessComplete(Status status)
			throws RemoteException;

	public void onSignInComplete(Status status, GoogleSignInAccount account)
			throws RemoteException;

	public void onSignOutComplete(Status status)
			throws RemoteException;

}
