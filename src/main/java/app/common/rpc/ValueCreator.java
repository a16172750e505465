/*
 * Rebuilds a zzr from a parcel by reading header-tagged entries up to the end position given by
 * SafeParcelReader. The int from the entry tagged 1 is passed to the zzr constructor. newArray
 * allocates zzr arrays.
 */
package app.common.rpc;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.zzr;

public final class ValueCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.Oooooo(parcel);
        // Stays 0 if no entry tagged 1 is present; if several are present, the last one read wins.
        int value = 0;

        // field 1 carries the int value, any other field is skipped
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.OoooOOo(parcel);
            if (SafeParcelReader.Oooo0oo(header) != 1) {
                SafeParcelReader.Oooooo0(parcel, header);
                continue;
            }
            value = SafeParcelReader.OoooOoO(parcel, header);
        }

        SafeParcelReader.Oooo0oO(parcel, end);
        return new zzr(value);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzr[size];
    }
}
