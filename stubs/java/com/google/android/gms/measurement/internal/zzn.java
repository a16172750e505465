// Stand-in for Google Play services (play-services-measurement-impl 17.0.0 measurement.internal.zzn):
// the app metadata sent with each measurement call; the project only passes it along.
package com.google.android.gms.measurement.internal;

public class zzn {
}
