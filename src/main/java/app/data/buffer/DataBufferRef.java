/*
 * A movable cursor onto one row of a DataHolder: it stores the row and the index of the window
 * holding that row, and each typed getter hands the column name with both values to the holder.
 * setPosition is the only place the two are set together, so assigning row directly leaves window
 * unchanged.
 */
package app.data.buffer;

import app.common.rpc.ObjectUtils;
import app.common.rpc.Preconditions;

import android.database.CharArrayBuffer;
import android.net.Uri;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.data.DataHolder;

@KeepForSdk
public class DataBufferRef {

    @KeepForSdk
    public final DataHolder dataHolder;

    @KeepForSdk
    public int row;

    public int window;

    @KeepForSdk
    public DataBufferRef(DataHolder dataHolder, int row) {
        this.dataHolder = Preconditions.checkNotNull(dataHolder);
        // The constructor goes through setPosition, so a row outside 0 to getCount minus one fails
        // at creation.
        setPosition(row);
    }

    @KeepForSdk
    public void copyStringToBuffer(String columnCopyToBuffer, CharArrayBuffer columnArrayBuffer) {
        dataHolder.o00000(columnCopyToBuffer, this.row, this.window, columnArrayBuffer);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof DataBufferRef) {
            DataBufferRef dataBufferRef = (DataBufferRef) obj;
            // Equality needs the same row, the same window and the very same holder instance by
            // reference, which matches hashCode hashing those three values.
            return ObjectUtils.equal(dataBufferRef.row, this.row) &&
                    ObjectUtils.equal(dataBufferRef.window, this.window) &&
                    dataBufferRef.dataHolder == dataHolder;
        }
        return false;
    }

    @KeepForSdk
    public boolean getBoolean(String dbColumnName) {
        return dataHolder.getBoolean(dbColumnName, row, window);
    }

    @KeepForSdk
    public byte[] getByteArray(String columnName) {
        return dataHolder.getByteArray(columnName, row, window);
    }

    @KeepForSdk
    public int getRow() {
        return row;
    }

    @KeepForSdk
    public float getFloat(String columnName) {
        return dataHolder.o000000O(columnName, row, window);
    }

    @KeepForSdk
    public double getDouble(String columnName) {
        return dataHolder.o00000OO(columnName, row, window);
    }

    @KeepForSdk
    public int getInteger(String columnName) {
        return dataHolder.getInteger(columnName, row, window);
    }

    @KeepForSdk
    public long getLong(String columnName) {
        return dataHolder.getLong(columnName, row, window);
    }

    @KeepForSdk
    public String getString(String columnName) {
        return dataHolder.getString(columnName, row, window);
    }

    @KeepForSdk
    public boolean hasColumn(String columnName) {
        return dataHolder.hasColumn(columnName);
    }

    @Override
    public int hashCode() {
        return ObjectUtils.hash(Integer.valueOf(row), Integer.valueOf(window), dataHolder);
    }

    @KeepForSdk
    public boolean isDataValid() {
        // Reports only whether the holder has been closed; it does not check that row is still in
        // range.
        return !dataHolder.isClosed();
    }

    @KeepForSdk
    public boolean isNull(String columnName) {
        return dataHolder.hasNull(columnName, row, window);
    }

    public final void setPosition(int position) {
        // Rejects negative positions and positions at or past getCount; for a holder of 5 rows, 0
        // to 4 pass and 5 throws. The window is looked up after row is stored, so the two stay in
        // step.
        Preconditions.checkState((position < 0 || position >= dataHolder.getCount()) ? false : true);
        this.row = position;
        this.window = dataHolder.getWindowIndex(this.row);
    }

    @KeepForSdk
    public Uri getUri(String columnName) {
        String uri = dataHolder.getString(columnName, row, window);
        // A null column value gives a null Uri instead of being parsed.
        return uri == null ? null : Uri.parse(uri);
    }
}
