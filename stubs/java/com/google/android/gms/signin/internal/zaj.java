// Stand-in for Google Play services (play-services-base 17.0.0 signin.internal.zaj): the sign-in
// service's response (its outcome and the account resolution), with the getters under the names the
// project calls them.
package com.google.android.gms.signin.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.ResolveAccountResponse;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import app.signin.internal.ResolveAccountResponseCreator;

public class zaj implements SafeParcelable {
    public static final Parcelable.Creator<zaj> CREATOR = new ResolveAccountResponseCreator();

    private final int versionCode;
    private final ConnectionResult connectionResult;
    private final ResolveAccountResponse response;

    public zaj(int versionCode, ConnectionResult connectionResult, ResolveAccountResponse response) {
        this.versionCode = versionCode;
        this.connectionResult = connectionResult;
        this.response = response;
    }

    /** A response that carries only a failure code. */
    public zaj(int statusCode) {
        this(1, new ConnectionResult(statusCode, null), null);
    }

    /** The outcome of the sign-in. */
    public ConnectionResult o000oOoO() {
        return connectionResult;
    }

    /** The account resolution, or null. */
    public ResolveAccountResponse OoooOOo() {
        return response;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeInt(dest, 1, versionCode);
        SafeParcelWriter.writeParcelable(dest, 2, connectionResult, flags);
        SafeParcelWriter.writeParcelable(dest, 3, response, flags);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }
}
