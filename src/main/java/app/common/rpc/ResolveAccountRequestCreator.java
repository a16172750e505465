/*
 * Reads a ResolveAccountRequest from a safe-parcel object. The header gives the end offset, then
 * tagged fields are read one at a time and passed to the constructor.
 */
package app.common.rpc;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.internal.ResolveAccountRequest;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ResolveAccountRequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // These are the values used when a field is absent: 0 for the ints and null for the
        // objects.
        int versionCode = 0;
        Account account = null;
        int sessionId = 0;
        GoogleSignInAccount signInAccount = null;
        // Ids 1 to 4 map to version code, Account, session id and sign-in account. Order in the
        // parcel does not matter, a repeated id overwrites the earlier value, and unknown ids are
        // skipped. Example: a parcel holding only id 2 gives version 0, session 0 and a null
        // sign-in account.
        while(parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch(SafeParcelReader.getFieldId(header)) {
                case 1: {
                    versionCode = SafeParcelReader.readInt(parcel, header);
                    continue;
                }
                case 2: {
                    account = SafeParcelReader.createParcelable(parcel, header, Account.CREATOR);
                    continue;
                }
                case 3: {
                    sessionId = SafeParcelReader.readInt(parcel, header);
                    continue;
                }
                case 4: {
                    signInAccount = SafeParcelReader.createParcelable(parcel, header, GoogleSignInAccount.CREATOR);
                    continue;
                }
                default: {
                    SafeParcelReader.skipUnknownField(parcel, header);
                    continue;
                }
            }
        }

        // Throws if the last field did not end exactly at the offset from the header.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ResolveAccountRequest(versionCode, account, sessionId, signInAccount);
    }

    /**
     * Typed array required by Parcelable.Creator, with every slot null.
     */
    public final Object[] newArray(int size) {
        return new ResolveAccountRequest[size];
    }
}
