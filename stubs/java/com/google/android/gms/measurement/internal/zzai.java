// Stand-in for Google Play services (play-services-measurement-impl 17.0.0 measurement.internal.zzai):
// an event sent to the measurement service; the project only passes it along.
package com.google.android.gms.measurement.internal;

public class zzai {
}
