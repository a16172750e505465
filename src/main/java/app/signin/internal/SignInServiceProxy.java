/*
 * Implements SignInService over a remote binder. Each method obtains a Parcel from
 * DrawableBinderProxy, writes its arguments in a fixed order and sends them with its own
 * transaction code: 7, 9 or 12. Argument order is part of the wire format and must match what the
 * service reads.
 */
package app.signin.internal;

import app.common.rpc.AccountAccessor;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.signin.internal.zah;

import app.drawable.layer.DrawableBinderProxy;
import app.drawable.parcel.ParcelHelper;

public final class SignInServiceProxy extends DrawableBinderProxy implements SignInService {

	public SignInServiceProxy(IBinder remote) {
		super(remote, "com.google.android.gms.signin.internal.ISignInService");
	}

	@Override
	public final void setSessionId(int sessionId) throws RemoteException {
		Parcel data = obtainParcel();
		data.writeInt(sessionId);

		transact(7, data);
	}

	@Override
	public final void saveDefaultAccount(
			AccountAccessor accessor, int sessionId, boolean useDefaultAccount)
			throws RemoteException {
		Parcel data = obtainParcel();
		ParcelHelper.writeInterface(data, accessor);
		data.writeInt(sessionId);
		ParcelHelper.writeBoolean(data, useDefaultAccount);

		transact(9, data);
	}

	@Override
	public final void resolveAccount(
			zah request, SignInCallbacks callbacks)
			throws RemoteException {
		Parcel data = obtainParcel();
		ParcelHelper.writeParcelable(data, request);
		// callbacks is written as a binder interface, so the service receives an object it can
		// call back.
		ParcelHelper.writeInterface(data, callbacks);

		transact(12, data);
	}

}
