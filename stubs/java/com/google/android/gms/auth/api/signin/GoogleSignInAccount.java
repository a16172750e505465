// Stand-in for Google Play services (play-services-auth): GoogleSignInAccount, a signed-in account
// with its granted scopes. Sign-in is not rebuilt here, so no code path creates one except by
// reading it from a parcel.
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class GoogleSignInAccount implements SafeParcelable {
    public static final Parcelable.Creator<GoogleSignInAccount> CREATOR = new Parcelable.Creator<GoogleSignInAccount>() {
        @Override
        public GoogleSignInAccount createFromParcel(Parcel parcel) {
            int end = SafeParcelReader.validateObjectHeader(parcel);
            String email = null;
            Scope[] scopes = null;
            while (parcel.dataPosition() < end) {
                int header = SafeParcelReader.readHeader(parcel);
                switch (SafeParcelReader.getFieldId(header)) {
                    case 1:
                        email = SafeParcelReader.createString(parcel, header);
                        break;
                    case 2:
                        scopes = SafeParcelReader.createTypedArray(parcel, header, Scope.CREATOR);
                        break;
                    default:
                        SafeParcelReader.skipUnknownField(parcel, header);
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, end);
            // Only an email and the granted scopes are read here, and only those two are written
            // back in writeToParcel. The library's account also carries data such as an id, an id
            // token and a display name, which this stub neither keeps nor returns. Any other field
            // is skipped.
            return new GoogleSignInAccount(email, scopes == null ? new HashSet<>() : new HashSet<>(Arrays.asList(scopes)));
        }

        @Override
        public GoogleSignInAccount[] newArray(int size) {
            return new GoogleSignInAccount[size];
        }
    };

    private final String email;
    private final Set<Scope> grantedScopes;

    GoogleSignInAccount(String email, Set<Scope> grantedScopes) {
        this.email = email;
        this.grantedScopes = grantedScopes;
    }

    /** The account, or null when the email is unknown. */
    public Account getAccount() {
        return email == null ? null : new Account(email, "com.google");
    }

    /** The granted scopes. */
    public Set<Scope> o000OOo() {
        return new HashSet<>(grantedScopes);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeString(dest, 1, email);
        SafeParcelWriter.writeTypedArray(dest, 2, grantedScopes.toArray(new Scope[0]), flags);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }
}
