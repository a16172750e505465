// Stand-in for Google Play services (play-services-base): SignInButtonConfig, the size, colour and
// scopes of a sign-in button sent to the button creator.
package com.google.android.gms.common.internal;

import android.os.Parcel;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

/**
 * Unlike the library class, this stub has no CREATOR, so it can be written to a parcel but not
 * read back.
 */
public class SignInButtonConfig implements SafeParcelable {
    private final int versionCode;
    private final int buttonSize;
    private final int colorScheme;
    private final Scope[] scopes;

    public SignInButtonConfig(int versionCode, int buttonSize, int colorScheme, Scope[] scopes) {
        this.versionCode = versionCode;
        this.buttonSize = buttonSize;
        this.colorScheme = colorScheme;
        this.scopes = scopes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeInt(dest, 1, versionCode);
        SafeParcelWriter.writeInt(dest, 2, buttonSize);
        SafeParcelWriter.writeInt(dest, 3, colorScheme);
        SafeParcelWriter.writeTypedArray(dest, 4, scopes, flags);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }
}
