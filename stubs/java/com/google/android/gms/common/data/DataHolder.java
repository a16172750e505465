// Stand-in for Google Play services (play-services-basement): DataHolder, rows of named columns kept
// in CursorWindows, with the members the project calls under the names it calls them
// (o00000Oo = validateContents, o000000O = getFloat, o00000OO = getDouble, o00000 = copyToBuffer).
package com.google.android.gms.common.data;

import android.content.ContentValues;
import android.database.CharArrayBuffer;
import android.database.CursorIndexOutOfBoundsException;
import android.database.CursorWindow;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.data.buffer.DataHolderCreator;

public final class DataHolder implements SafeParcelable, Closeable {
    public static final Parcelable.Creator<DataHolder> CREATOR = new DataHolderCreator();

    private final int versionCode;
    private final String[] columns;
    private final CursorWindow[] windows;
    private final int statusCode;
    private final Bundle metadata;
    private Bundle columnBundle;
    private int[] windowRowOffsets;
    private int rowCount;
    private boolean closed;

    public DataHolder(int versionCode, String[] columns, CursorWindow[] windows, int statusCode, Bundle metadata) {
        this.versionCode = versionCode;
        this.columns = columns;
        this.windows = windows;
        this.statusCode = statusCode;
        this.metadata = metadata;
    }

    /** A builder for a holder with the given columns. */
    public static Builder builder(String[] columns) {
        return new Builder(columns, null, null);
    }

    /** Indexes the columns and counts the rows of every window. */
    public final void o00000Oo() {
        columnBundle = new Bundle();
        for (int i = 0; i < columns.length; i++) {
            columnBundle.putInt(columns[i], i);
        }
        windowRowOffsets = new int[windows.length];
        for (int i = 0; i < windows.length; i++) {
            windowRowOffsets[i] = windows[i].getStartPosition();
        }
        CursorWindow last = windows.length == 0 ? null : windows[windows.length - 1];
        rowCount = last == null ? 0 : last.getStartPosition() + last.getNumRows();
    }

    public final int getStatusCode() {
        return statusCode;
    }

    public final Bundle getMetadata() {
        return metadata;
    }

    public final int getCount() {
        return rowCount;
    }

    public final boolean hasColumn(String column) {
        return columnBundle.containsKey(column);
    }

    /** The index of the window that holds the given row. */
    public final int getWindowIndex(int row) {
        if (row < 0 || row >= rowCount) {
            throw new IllegalStateException("row " + row + " out of range 0.." + rowCount);
        }
        int i = 0;
        while (i < windowRowOffsets.length && row >= windowRowOffsets[i]) {
            i++;
        }
        return i - 1;
    }

    private int column(String column, int row) {
        if (closed) {
            throw new IllegalArgumentException("Buffer is closed.");
        }
        if (columnBundle == null || !columnBundle.containsKey(column)) {
            throw new IllegalArgumentException("No such column: " + column);
        }
        if (row < 0 || row >= rowCount) {
            throw new CursorIndexOutOfBoundsException(row, rowCount);
        }
        return columnBundle.getInt(column);
    }

    public final String getString(String column, int row, int window) {
        int c = column(column, row);
        return windows[window].getString(row, c);
    }

    public final int getInteger(String column, int row, int window) {
        int c = column(column, row);
        return windows[window].getInt(row, c);
    }

    public final long getLong(String column, int row, int window) {
        int c = column(column, row);
        return windows[window].getLong(row, c);
    }

    public final boolean getBoolean(String column, int row, int window) {
        int c = column(column, row);
        return windows[window].getLong(row, c) == 1L;
    }

    public final byte[] getByteArray(String column, int row, int window) {
        int c = column(column, row);
        return windows[window].getBlob(row, c);
    }

    public final float o000000O(String column, int row, int window) {
        int c = column(column, row);
        return windows[window].getFloat(row, c);
    }

    public final double o00000OO(String column, int row, int window) {
        int c = column(column, row);
        return windows[window].getDouble(row, c);
    }

    public final void o00000(String column, int row, int window, CharArrayBuffer buffer) {
        int c = column(column, row);
        windows[window].copyStringToBuffer(row, c, buffer);
    }

    public final boolean hasNull(String column, int row, int window) {
        int c = column(column, row);
        return windows[window].isNull(row, c);
    }

    public final synchronized boolean isClosed() {
        return closed;
    }

    @Override
    public final synchronized void close() {
        if (!closed) {
            closed = true;
            for (CursorWindow window : windows) {
                window.close();
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writing with PARCELABLE_WRITE_RETURN_VALUE in flags does not close the holder here. The
        // library's DataHolder closes itself once it has been written.
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeStringArray(dest, 1, columns);
        SafeParcelWriter.writeTypedArray(dest, 2, windows, flags);
        SafeParcelWriter.writeInt(dest, 3, statusCode);
        SafeParcelWriter.writeBundle(dest, 4, metadata);
        SafeParcelWriter.writeInt(dest, 1000, versionCode);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }

    /** Collects rows and builds a DataHolder of them in one window. */
    public static class Builder {
        private final String[] columns;
        private final ArrayList<HashMap<String, Object>> rows = new ArrayList<>();

        protected Builder(String[] columns, String uniqueColumn, Object unused) {
            this.columns = columns;
        }

        public Builder withRow(ContentValues values) {
            HashMap<String, Object> row = new HashMap<>();
            for (Map.Entry<String, Object> entry : values.valueSet()) {
                row.put(entry.getKey(), entry.getValue());
            }
            return OooO0Oo(row);
        }

        /** Adds a row given as a column-to-value map. */
        public Builder OooO0Oo(HashMap<String, Object> row) {
            rows.add(row);
            return this;
        }

        public DataHolder build(int statusCode) {
            CursorWindow window = new CursorWindow("DataHolder");
            window.setNumColumns(columns.length);
            for (HashMap<String, Object> row : rows) {
                // allocRow and the put calls return false when the single window is full, and that
                // result is ignored here. The library's builder starts a further window and
                // carries on with the remaining rows.
                window.allocRow();
                int r = window.getNumRows() - 1;
                for (int c = 0; c < columns.length; c++) {
                    Object v = row.get(columns[c]);
                    if (v == null) {
                        window.putNull(r, c);
                    } else if (v instanceof String) {
                        window.putString((String) v, r, c);
                    } else if (v instanceof Boolean) {
                        window.putLong((Boolean) v ? 1L : 0L, r, c);
                    } else if (v instanceof Float || v instanceof Double) {
                        window.putDouble(((Number) v).doubleValue(), r, c);
                    } else if (v instanceof Number) {
                        window.putLong(((Number) v).longValue(), r, c);
                    } else if (v instanceof byte[]) {
                        window.putBlob((byte[]) v, r, c);
                    } else {
                        throw new IllegalArgumentException("Unsupported object for column " + columns[c] + ": " + v);
                    }
                }
            }
            DataHolder holder = new DataHolder(1, columns, new CursorWindow[] {window}, statusCode, null);
            holder.o00000Oo();
            return holder;
        }
    }
}
