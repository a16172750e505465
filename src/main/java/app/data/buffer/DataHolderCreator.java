/*
 * Rebuilds a DataHolder from a safe-parcel Parcel: column names, cursor windows, an int, metadata
 * and a version code are read by field id and passed to the constructor. The new holder then gets
 * one further call on itself before it is returned.
 */
package app.data.buffer;

import android.database.CursorWindow;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Creator for DataHolder class.
 */
public final class DataHolderCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int validate = SafeParcelReader.validateObjectHeader(parcel);
        int mVersionCode = 0;
        Bundle mMetadata = null;
        int mWindowFactor = 0;
        String[] mColumnNames = null;
        CursorWindow[] mWindowArray = null;
        // Loops until the end offset from validateObjectHeader; field order does not matter, and
        // fields that are not present keep null or 0.
        while (parcel.dataPosition() < validate) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1 :
                    mColumnNames = SafeParcelReader.createStringArray(parcel, header);
                    break;
                case 2 :
                    mWindowArray = SafeParcelReader.createTypedArray(parcel, header,
                            CursorWindow.CREATOR);
                    break;
                case 3 :
                    mWindowFactor = SafeParcelReader.readInt(parcel, header);
                    break;
                case 4 :
                    mMetadata = SafeParcelReader.createBundle(parcel, header);
                    break;
                // Field id 1000 carries the version code, set apart from the low-numbered data
                // fields.
                case 1000 :
                    mVersionCode = SafeParcelReader.readInt(parcel, header);
                    break;
                default :
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Fails if reading did not end exactly at the object's end offset.
        SafeParcelReader.ensureAtEnd(parcel, validate);
        DataHolder mDataHolder = new DataHolder(
                mVersionCode, mColumnNames, mWindowArray, mWindowFactor, mMetadata);
        // The holder is not returned straight from the constructor; this call on the new instance
        // runs first.
        mDataHolder.o00000Oo();
        return mDataHolder;
    }

    @Override
    public final Object[] newArray(int size) {
        return new DataHolder[size];
    }

}
