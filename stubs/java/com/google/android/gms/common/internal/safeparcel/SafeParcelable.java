// Stand-in for Google Play services (play-services-basement): the SafeParcelable marker.
package com.google.android.gms.common.internal.safeparcel;

import android.os.Parcelable;

/** A Parcelable written in the field-header format that SafeParcelReader reads. */
public interface SafeParcelable extends Parcelable {
}
