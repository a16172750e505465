/*
 * Rebuilds a ResolveAccountResponse from a parcel. It collects an int, a binder, a
 * ConnectionResult and two booleans under field ids 1 to 5, then passes them to the constructor.
 */
package app.common.rpc;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.ResolveAccountResponse;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ResolveAccountResponseCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.Oooooo(parcel);
        int i = 0;
        IBinder iBinder = null;
        ConnectionResult connectionResult = null;
        // Both flags default to false, and the int to 0, when their ids are missing.
        boolean z = false;
        boolean z2 = false;
        // For each header read by OoooOOo, the value Oooo0oo takes from it selects the field.
        // Reading stops once the parcel position reaches the bound from Oooooo, and Oooo0oO is
        // then called with that bound.
        while (parcel.dataPosition() < end) {
            int i2 = SafeParcelReader.OoooOOo(parcel);
            switch (SafeParcelReader.Oooo0oo(i2)) {
                case 1:
                    i = SafeParcelReader.OoooOoO(parcel, i2);
                    break;
                case 2:
                    iBinder = SafeParcelReader.OoooOo0(parcel, i2);
                    break;
                case 3:
                    connectionResult = SafeParcelReader.OooOoo(parcel, i2, ConnectionResult.CREATOR);
                    break;
                case 4:
                    z = SafeParcelReader.Oooo(parcel, i2);
                    break;
                case 5:
                    z2 = SafeParcelReader.Oooo(parcel, i2);
                    break;
                // Unknown ids are passed to Oooooo0 and dropped.
                default:
                    SafeParcelReader.Oooooo0(parcel, i2);
                    break;
            }
        }
        SafeParcelReader.Oooo0oO(parcel, end);
        return new ResolveAccountResponse(i, iBinder, connectionResult, z, z2);
    }

    @Override
    public final Object[] newArray(int i) {
        return new ResolveAccountResponse[i];
    }
}
