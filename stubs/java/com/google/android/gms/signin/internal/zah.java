// Stand-in for Google Play services (play-services-base 17.0.0 signin.internal.zah): the sign-in
// request that wraps a ResolveAccountRequest.
package com.google.android.gms.signin.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.ResolveAccountRequest;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import app.signin.internal.ResolveAccountRequestCreator;

public class zah implements SafeParcelable {
    public static final Parcelable.Creator<zah> CREATOR = new ResolveAccountRequestCreator();

    private final int versionCode;
    private final ResolveAccountRequest request;

    public zah(int versionCode, ResolveAccountRequest request) {
        this.versionCode = versionCode;
        this.request = request;
    }

    public zah(ResolveAccountRequest request) {
        this(1, request);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeInt(dest, 1, versionCode);
        SafeParcelWriter.writeParcelable(dest, 2, request, flags);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }
}
