// Stand-in for Google Play services (play-services-basement 17.0.0 common.internal.zzb): the
// connection info (a bundle and the service's features) sent with a post-init callback.
package com.google.android.gms.common.internal;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import app.common.rpc.FeatureBundleCreator;

public class zzb implements SafeParcelable {
    public static final Parcelable.Creator<zzb> CREATOR = new FeatureBundleCreator();

    final Bundle bundle;
    final Feature[] features;

    public zzb(Bundle bundle, Feature[] features) {
        this.bundle = bundle;
        this.features = features;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeBundle(dest, 1, bundle);
        SafeParcelWriter.writeTypedArray(dest, 2, features, flags);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }
}
