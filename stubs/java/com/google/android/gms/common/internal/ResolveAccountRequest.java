// Stand-in for Google Play services (play-services-base): ResolveAccountRequest, the account a
// client asks the sign-in service to resolve.
package com.google.android.gms.common.internal;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import app.common.rpc.ResolveAccountRequestCreator;

public class ResolveAccountRequest implements SafeParcelable {
    public static final Parcelable.Creator<ResolveAccountRequest> CREATOR = new ResolveAccountRequestCreator();

    private final int versionCode;
    private final Account account;
    private final int sessionId;
    private final GoogleSignInAccount signInAccount;

    public ResolveAccountRequest(int versionCode, Account account, int sessionId, GoogleSignInAccount signInAccount) {
        this.versionCode = versionCode;
        this.account = account;
        this.sessionId = sessionId;
        this.signInAccount = signInAccount;
    }

    public ResolveAccountRequest(Account account, Integer sessionId, GoogleSignInAccount signInAccount) {
        // A null session id becomes 0 in this stub, whereas Play services' constructor takes a
        // plain int, so a null can never reach it.
        this(2, account, sessionId == null ? 0 : sessionId, signInAccount);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeInt(dest, 1, versionCode);
        SafeParcelWriter.writeParcelable(dest, 2, account, flags);
        SafeParcelWriter.writeInt(dest, 3, sessionId);
        SafeParcelWriter.writeParcelable(dest, 4, signInAccount, flags);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }
}
