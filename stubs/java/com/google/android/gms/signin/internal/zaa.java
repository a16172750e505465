// Stand-in for Google Play services (play-services-base 17.0.0 signin.internal.zaa): the result
// (status code and intent) of an authorisation step.
package com.google.android.gms.signin.internal;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import api.client.internal.ApiResult;
import app.signin.internal.IntentResultCreator;

public class zaa implements ApiResult, SafeParcelable {
    public static final Parcelable.Creator<zaa> CREATOR = new IntentResultCreator();

    private final int versionCode;
    private final int connectionResultCode;
    private final Intent resolutionIntent;

    public zaa(int versionCode, int connectionResultCode, Intent resolutionIntent) {
        this.versionCode = versionCode;
        this.connectionResultCode = connectionResultCode;
        this.resolutionIntent = resolutionIntent;
    }

    @Override
    public Status getStatus() {
        return connectionResultCode == 0 ? Status.OooOooO : new Status(13);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeInt(dest, 1, versionCode);
        SafeParcelWriter.writeInt(dest, 2, connectionResultCode);
        SafeParcelWriter.writeParcelable(dest, 3, resolutionIntent, flags);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }
}
