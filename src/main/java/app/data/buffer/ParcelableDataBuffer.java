/*
 * Stores SafeParcelable objects as marshalled bytes in a single "data" column and rebuilds them
 * with the given creator on each get.
 */
package app.data.buffer;

import android.content.ContentValues;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

@KeepForSdk
public class ParcelableDataBuffer<T extends SafeParcelable> extends AbstractDataBuffer<T> {

    public static final String[] DATA_COLUMNS = {"data"};

    public final Parcelable.Creator<T> creator;

    @KeepForSdk
    public ParcelableDataBuffer(DataHolder dataHolder, Parcelable.Creator<T> creator) {
        super(dataHolder);
        this.creator = creator;
    }

    @KeepForSdk
    public static <T extends SafeParcelable> void writeToBuilder(
            DataHolder.Builder builder, T element) {
        // Writes the element into a pooled Parcel, stores its raw bytes as one row, then returns
        // the Parcel to the pool; marshall returns the bytes as an array, so the row does not
        // depend on the Parcel after recycle.
        Parcel parcel = Parcel.obtain();
        element.writeToParcel(parcel, 0);
        ContentValues values = new ContentValues();
        values.put("data", parcel.marshall());
        builder.withRow(values);
        parcel.recycle();
    }

    @KeepForSdk
    public static DataHolder.Builder createBuilder() {
        return DataHolder.builder(DATA_COLUMNS);
    }

    @Override
    @KeepForSdk
    public T get(int position) {
        // Positions index holder rows directly, one object per row, and the window index is looked
        // up on every call.
        byte[] bytes = this.dataHolder.getByteArray("data",
                position, this.dataHolder.getWindowIndex(position));
        Parcel parcel = Parcel.obtain();
        parcel.unmarshall(bytes, 0, bytes.length);
        // unmarshall leaves the read position at the end, so it is reset to 0 before the creator
        // reads.
        parcel.setDataPosition(0);
        SafeParcelable recreate = creator.createFromParcel(parcel);
        parcel.recycle();
        return (T) recreate;
    }
}
