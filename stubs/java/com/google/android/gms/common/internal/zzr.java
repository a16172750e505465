// Stand-in for Google Play services (play-services-basement 17.0.0 common.internal.zzr): a parcel
// holding one int; only the constructor the project's creator calls.
package com.google.android.gms.common.internal;

public class zzr {
    final int value;

    public zzr(int value) {
        this.value = value;
    }
}
