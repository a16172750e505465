// Stand-in for Google Play services (play-services-base): BitmapTeleporter, a bitmap passed through
// a file descriptor; only the constructor the project's creator calls.
package com.google.android.gms.common.data;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

/**
 * This holds only a descriptor. The library's BitmapTeleporter can also wrap a Bitmap and return
 * it from get().
 */
public class BitmapTeleporter implements SafeParcelable {
    private final int versionCode;
    private final ParcelFileDescriptor fileDescriptor;
    private final int type;

    public BitmapTeleporter(int versionCode, ParcelFileDescriptor fileDescriptor, int type) {
        this.versionCode = versionCode;
        this.fileDescriptor = fileDescriptor;
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeInt(dest, 1, versionCode);
        SafeParcelWriter.writeParcelable(dest, 2, fileDescriptor, flags);
        SafeParcelWriter.writeInt(dest, 3, type);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }
}
