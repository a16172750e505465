/*
 * Rebuilds a Status from a Parcel in the SafeParcel layout: field ids 1, 2, 3 and 1000 fill the
 * status code, a string, a PendingIntent and a version code. The four values go to the Status
 * constructor once the read reaches the end offset.
 */
package api.client.internal;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class StatusCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int i) {
        return new Status[i];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        String str = null;
        int end = SafeParcelReader.Oooooo(parcel);
        int versionCode = 0;
        int statusCode = 0;
        PendingIntent pendingIntent = null;
        // Absent fields keep their defaults, so a parcel holding only field 1 yields version 0, a
        // null string and a null PendingIntent.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.OoooOOo(parcel);
            switch (SafeParcelReader.Oooo0oo(header)) {
                case 1:
                    statusCode = SafeParcelReader.OoooOoO(parcel, header);
                    break;
                case 2:
                    str = SafeParcelReader.Oooo00O(parcel, header);
                    break;
                case 3:
                    pendingIntent = SafeParcelReader.OooOoo(parcel, header, PendingIntent.CREATOR);
                    break;
                case 1000:
                    versionCode = SafeParcelReader.OoooOoO(parcel, header);
                    break;
                default:
                    SafeParcelReader.Oooooo0(parcel, header);
                    break;
            }
        }
        SafeParcelReader.Oooo0oO(parcel, end);
        // The constructor takes the version code first, then the status code, unlike the order of
        // the field ids.
        return new Status(versionCode, statusCode, str, pendingIntent);
    }
}
