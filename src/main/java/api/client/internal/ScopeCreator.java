/*
 * Rebuilds a Scope from a Parcel in the SafeParcel field layout, reading an int and a string until
 * the end offset, then constructing the Scope from both.
 */
package api.client.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ScopeCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int i) {
        return new Scope[i];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.Oooooo(parcel);
        int i = 0;
        String str = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.OoooOOo(parcel);
            // Fields are matched by the id taken from each header, so their order in the parcel
            // does not matter; any other id is passed to Oooooo0.
            switch (SafeParcelReader.Oooo0oo(header)) {
                case 1:
                    i = SafeParcelReader.OoooOoO(parcel, header);
                    break;
                case 2:
                    str = SafeParcelReader.Oooo00O(parcel, header);
                    break;
                default:
                    SafeParcelReader.Oooooo0(parcel, header);
                    break;
            }
        }
        // A field absent from the parcel keeps its default, 0 or null.
        SafeParcelReader.Oooo0oO(parcel, end);
        return new Scope(i, str);
    }
}
