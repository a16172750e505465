// Stand-in for the sign-in service of the Play services app (bound with the action
// "com.google.android.gms.signin.service.START"). Nobody is signed in on this device: every account
// request is answered with SIGN_IN_REQUIRED, and no default account is saved.
package com.google.android.gms.signin.service;

import android.os.Binder;
import android.os.IBinder;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.signin.internal.zah;
import com.google.android.gms.signin.internal.zaj;

import android.os.RemoteException;

import app.common.rpc.AccountAccessor;
import app.signin.internal.SignInCallbacks;
import app.signin.internal.SignInService;

public final class PlayServicesSignInService extends Binder implements SignInService {
    public static final String ACTION = "com.google.android.gms.signin.service.START";

    public int sessionId;

    public PlayServicesSignInService() {
        attachInterface(this, "com.google.android.gms.signin.internal.ISignInService");
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public void resolveAccount(zah request, SignInCallbacks callbacks) throws RemoteException {
        callbacks.onAccountResolved(new zaj(1, new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED), null));
    }

    @Override
    public void saveDefaultAccount(AccountAccessor accessor, int sessionId, boolean useDefaultAccount) {
    }

    @Override
    public void setSessionId(int sessionId) {
        this.sessionId = sessionId;
    }
}
