/*
 * Rebuilds a zzb from a safe-parcel object, reading field 1 as a Bundle and field 2 as a Feature
 * array, in whatever order they appear.
 */
package app.common.rpc;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.zzb;

public final class FeatureBundleCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        Feature[] features = null;
        Bundle bundle = null;
        // Fields are read up to the end offset from the header. Unknown ids are skipped, an absent
        // field stays null, and a repeated id keeps its last value.
        while(parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch(SafeParcelReader.getFieldId(header)) {
                case 1: {
                    bundle = SafeParcelReader.createBundle(parcel, header);
                    continue;
                }
                case 2: {
                    features = SafeParcelReader.createTypedArray(parcel, header, Feature.CREATOR);
                    continue;
                }
                default: {
                    SafeParcelReader.skipUnknownField(parcel, header);
                    continue;
                }
            }
        }

        // Throws unless reading stopped exactly at the end offset.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zzb(bundle, features);
    }

    public final Object[] newArray(int size) {
        return new zzb[size];
    }
}
