/*
 * Gives empty implementations of every sign-in callback, so transactions dispatched by
 * SignInCallbacksStub are ignored. A subclass can override onAccountResolved, the only method here
 * not marked final.
 */
package app.signin.internal;

import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.signin.internal.zaa;
import com.google.android.gms.signin.internal.zaj;

public class SignInCallbacksAdapter extends SignInCallbacksStub {

	/**
	 * Overridable hook for the result of a resolveAccount request; the default does nothing.
	 */
	@Override
	public void onAccountResolved(zaj in)
			throws RemoteException {}

	@Override
	public final void onConnectComplete(ConnectionResult result, zaa authResult)
			throws RemoteException {}

	@Override
	public final void onRevokeAccessComplete(Status status)
			throws RemoteException {}

	@Override
	public final void onSignInComplete(Status status, GoogleSignInAccount account)
			throws RemoteException {}

	@Override
	public final void onSignOutComplete(Status status)
			throws RemoteException {}

}
