/*
 * Rebuilds an AuthAccountRequest from a parcel by reading tagged fields up to a bound and passing
 * them to its constructor. newArray returns a typed array of the requested size.
 */
package app.common.rpc;

import android.accounts.Account;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.AuthAccountRequest;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class AuthAccountRequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.Oooooo(parcel);
        // These defaults are kept when a field id never appears in the parcel: 0 for the int and
        // null for the rest.
        int i = 0;
        IBinder iBinder = null;
        Scope[] scopeArr = null;
        Integer num = null;
        Integer num2 = null;
        Account account = null;
        // Each pass reads one header and switches on the id that Oooo0oo takes from it, so fields
        // may come in any order. A repeated id overwrites the earlier value.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.OoooOOo(parcel);
            switch (SafeParcelReader.Oooo0oo(header)) {
                case 1:
                    i = SafeParcelReader.OoooOoO(parcel, header);
                    break;
                case 2:
                    iBinder = SafeParcelReader.OoooOo0(parcel, header);
                    break;
                case 3:
                    scopeArr = SafeParcelReader.Oooo0OO(parcel, header, Scope.CREATOR);
                    break;
                case 4:
                    num = SafeParcelReader.OoooOoo(parcel, header);
                    break;
                case 5:
                    num2 = SafeParcelReader.OoooOoo(parcel, header);
                    break;
                case 6:
                    account = SafeParcelReader.OooOoo(parcel, header, Account.CREATOR);
                    break;
                // Ids other than 1 to 6 go to Oooooo0 and are not stored.
                default:
                    SafeParcelReader.Oooooo0(parcel, header);
                    break;
            }
        }
        SafeParcelReader.Oooo0oO(parcel, end);
        return new AuthAccountRequest(i, iBinder, scopeArr, num, num2, account);
    }

    @Override
    public final Object[] newArray(int i) {
        return new AuthAccountRequest[i];
    }
}
