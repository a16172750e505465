/*
 * Receives incoming ISignInCallbacks binder transactions and turns each one into a call on the
 * SignInCallbacks methods that subclasses implement. For each known code, onCustomTransact reads
 * the arguments from the incoming Parcel in the order the caller wrote them. It then invokes the
 * matching callback and writes a no-exception reply.
 */
package app.signin.internal;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.signin.internal.zaa;
import com.google.android.gms.signin.internal.zaj;

import app.drawable.layer.BinderStubBase;
import app.drawable.parcel.ParcelHelper;

public abstract class SignInCallbacksStub extends BinderStubBase implements SignInCallbacks {

	/**
	 * Creates a new SignInCallbacks instance.
	 */
	public SignInCallbacksStub() {
		super("com.google.android.gms.signin.internal.ISignInCallbacks");
	}

	@Override
	public boolean onCustomTransact(int txn, Parcel in, Parcel out, int flags)
			throws RemoteException {

		// Codes 3, 4, 6, 7 and 8 are handled; any other code returns false before any reply is
		// written.
		switch (txn) {
			case 3:
				ConnectionResult result = ParcelHelper.readParcelable(
						in, ConnectionResult.CREATOR);
				zaa resolveAccountResp = ParcelHelper.readParcelable(
						in, zaa.CREATOR);
				onConnectComplete(result, resolveAccountResp);
				break;

			case 4:
				Status revokeAccessStatus = ParcelHelper.readParcelable(
						in, Status.CREATOR);
				onRevokeAccessComplete(revokeAccessStatus);
				break;

			case 6:
				Status signOutStatus = ParcelHelper.readParcelable(in,
						Status.CREATOR);
				onSignOutComplete(signOutStatus);
				break;

			case 7:
				Status signInStatus = ParcelHelper.readParcelable(in,
						Status.CREATOR);
				GoogleSignInAccount signInAccount = ParcelHelper.readParcelable(
						in, GoogleSignInAccount.CREATOR);
				onSignInComplete(signInStatus, signInAccount);
				break;

			case 8:
				zaj accountStatus = ParcelHelper.readParcelable(
						in, zaj.CREATOR);
				onAccountResolved(accountStatus);
				break;

			default:
				return false;
		}
		// Reached only after the callback returns normally; an exception thrown by a callback
		// skips this reply.
		out.writeNoException();
		return true;
	}

}
