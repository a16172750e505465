// Stand-in for Google Play services (play-services-basement 17.0.0 common.zzk): the certificate
// query (package name, caller certificate binder, debug / trusted flags) sent to the certificate api.
package com.google.android.gms.common;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

/**
 * Unlike the library class, this stub has no CREATOR, so it can be written to a parcel but not
 * read back.
 */
public final class zzk implements SafeParcelable {
    private final String name;
    private final IBinder caller;
    private final boolean isDebug;
    private final boolean isTrusted;

    public zzk(String name, IBinder caller, boolean isDebug, boolean isTrusted) {
        this.name = name;
        this.caller = caller;
        this.isDebug = isDebug;
        this.isTrusted = isTrusted;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeString(dest, 1, name);
        SafeParcelWriter.writeIBinder(dest, 2, caller);
        SafeParcelWriter.writeBoolean(dest, 3, isDebug);
        SafeParcelWriter.writeBoolean(dest, 4, isTrusted);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }
}
