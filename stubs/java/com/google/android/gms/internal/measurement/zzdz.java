// Stand-in for Google Play services (play-services-measurement-impl 17.0.0 internal.measurement.zzdz):
// a byte string over a given array.
package com.google.android.gms.internal.measurement;

public class zzdz extends zzdp {
    public zzdz(byte[] bytes) {
        super(bytes);
    }
}
