/*
 * Reads a SignInButtonConfig from a safe-parcel object, collecting version code, button size,
 * color scheme and a Scope array by field id, then constructs it.
 */
package app.common.rpc;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.SignInButtonConfig;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class SignInButtonConfigCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Absent int fields default to 0 and absent scopes to null.
        int versionCode = 0;
        Scope[] scopes = null;
        int buttonSize = 0;
        int colorScheme = 0;
        while(parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            // Ids map to version code (1), button size (2), color scheme (3) and scopes (4), in
            // any order, with unknown ids skipped. Example: a parcel with only ids 1 and 4 gives
            // size 0 and color scheme 0.
            switch(SafeParcelReader.getFieldId(header)) {
                case 1: {
                    versionCode = SafeParcelReader.readInt(parcel, header);
                    continue;
                }
                case 2: {
                    buttonSize = SafeParcelReader.readInt(parcel, header);
                    continue;
                }
                case 3: {
                    colorScheme = SafeParcelReader.readInt(parcel, header);
                    continue;
                }
                case 4: {
                    scopes = SafeParcelReader.createTypedArray(parcel, header, Scope.CREATOR);
                    continue;
                }
                default: {
                    SafeParcelReader.skipUnknownField(parcel, header);
                    continue;
                }
            }
        }

        // Throws unless reading ended exactly at the offset from the header.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new SignInButtonConfig(versionCode, buttonSize, colorScheme, scopes);
    }

    public final Object[] newArray(int size) {
        return new SignInButtonConfig[size];
    }
}
