/*
 * Rebuilds a BitmapTeleporter from a safe-parcel Parcel by reading tagged fields up to the
 * object's end offset and passing them to the constructor.
 */
package app.data.buffer;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

import com.google.android.gms.common.data.BitmapTeleporter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Creator for {@link BitmapTeleporter} class.
 */
public final class BitmapTeleporterCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int validate = SafeParcelReader.validateObjectHeader(parcel);
        int mEncoding = 0;
        ParcelFileDescriptor mFile = null;
        int mEntropy = 0;
        // validateObjectHeader returns the end offset of this object; fields may arrive in any
        // order, a repeated id overwrites the earlier value, and ids absent from the parcel keep
        // the defaults 0 or null.
        while (parcel.dataPosition() < validate) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1 :
                    mEncoding = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2 :
                    mFile = SafeParcelReader.createParcelable(parcel, header,
                            ParcelFileDescriptor.CREATOR);
                    break;
                case 3 :
                    mEntropy = SafeParcelReader.readInt(parcel, header);
                    break;
                default :
                    // Unknown field ids are skipped rather than rejected, so a parcel carrying
                    // extra fields still reads.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Fails if reading did not stop exactly at the end offset, which catches a field that
        // overran it.
        SafeParcelReader.ensureAtEnd(parcel, validate);
        return new BitmapTeleporter(mEncoding, mFile, mEntropy);
    }

    @Override
    public final Object[] newArray(int size) {
        return new BitmapTeleporter[size];
    }

}
