// Stand-in for Google Play services (play-services-base): ResolveAccountResponse, the sign-in
// service's answer to an account request, with the getters under the names the project calls them.
package com.google.android.gms.common.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import app.common.rpc.AccountAccessor;
import app.common.rpc.ResolveAccountResponseCreator;

public class ResolveAccountResponse implements SafeParcelable {
    public static final Parcelable.Creator<ResolveAccountResponse> CREATOR = new ResolveAccountResponseCreator();

    private final int versionCode;
    private final IBinder accountAccessorBinder;
    private final ConnectionResult connectionResult;
    private final boolean saveDefaultAccount;
    private final boolean fromCrossClientAuth;

    public ResolveAccountResponse(int versionCode, IBinder accountAccessorBinder, ConnectionResult connectionResult,
            boolean saveDefaultAccount, boolean fromCrossClientAuth) {
        this.versionCode = versionCode;
        this.accountAccessorBinder = accountAccessorBinder;
        this.connectionResult = connectionResult;
        this.saveDefaultAccount = saveDefaultAccount;
        this.fromCrossClientAuth = fromCrossClientAuth;
    }

    /** The accessor of the resolved account, or null. */
    public AccountAccessor o000oOoO() {
        return AccountAccessor.AccountAccessorStub.asInterface(accountAccessorBinder);
    }

    /** The outcome of the resolution. */
    public ConnectionResult OoooOOo() {
        return connectionResult;
    }

    /** Whether the account is to be saved as the default. */
    public boolean OoooOoO() {
        return saveDefaultAccount;
    }

    /** Whether the account came from cross-client auth. */
    public boolean OooooOO() {
        return fromCrossClientAuth;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeInt(dest, 1, versionCode);
        SafeParcelWriter.writeIBinder(dest, 2, accountAccessorBinder);
        SafeParcelWriter.writeParcelable(dest, 3, connectionResult, flags);
        SafeParcelWriter.writeBoolean(dest, 4, saveDefaultAccount);
        SafeParcelWriter.writeBoolean(dest, 5, fromCrossClientAuth);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }
}
