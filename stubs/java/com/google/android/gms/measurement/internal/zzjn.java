// Stand-in for Google Play services (play-services-measurement-impl 17.0.0 measurement.internal.zzjn):
// a user property; the project only passes it along.
package com.google.android.gms.measurement.internal;

public class zzjn {
}
