package app.data.buffer;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.data.DataHolder;

import java.util.ArrayList;

/**
 * DataBuffer where a "marker column" is used to indicate the start of a "chunk" of rows that
 * represent one logical instance of a data type.
 */
@KeepForSdk
public abstract class MarkerColumnDataBuffer<T> extends AbstractDataBuffer<T> {

    /**
     * The indices of the start of each "chunk" in this buffer.
     */
    public ArrayList<Integer> markerIndices;

    /**
     * Whether the markerIndices has been initialized.
     */
    public boolean initialized = false;

    @KeepForSdk
    public MarkerColumnDataBuffer(DataHolder dataHolder) {
        super(dataHolder);
    }

    @KeepForSdk
    public abstract T createItem(int rowIndex, int numRows);

    /**
     * Groups rows into chunks once, under the instance lock. A chunk starts at row 0 and wherever
     * the marker differs from the previous row. Markers a,a,b,b,b,a give [0,2,5]; non-adjacent
     * equal values form separate chunks.
     */
    private final void computeMarkerIndices() {
        synchronized (this) {
            if (this.initialized) {
                return;
            }
            int rowsInDataHolder = dataHolder.getCount();
            markerIndices = new ArrayList<>();
            // An empty holder gives no chunks, so getCount is 0.
            if (rowsInDataHolder > 0) {
                markerIndices.add(0);
                String marker = getMarkerColumn();
                String peek = dataHolder.getString(marker, 0,
                        dataHolder.getWindowIndex(0));
                for (int i = 1; i < rowsInDataHolder; ++i) {
                    int windowIndex = dataHolder.getWindowIndex(i);
                    String current = dataHolder.getString(marker, i, windowIndex);
                    // Every row after the first needs a marker value; a null throws before
                    // initialized is set, so the next call retries.
                    if (current == null) {
                        StringBuilder sb = new StringBuilder(String.valueOf(marker).length() + 78);
                        sb.append("Missing value for markerColumn: ").append(marker).append(
                                ", at row: ").append(i).append(", for window: ").append(windowIndex);
                        throw new NullPointerException(sb.toString());
                    }
                    if (!current.equals(peek)) {
                        markerIndices.add(i);
                        peek = current;
                    }
                }
            }
            // Set last, so a failed pass leaves the buffer uninitialized.
            initialized = true;
        }
    }

    private final int getMarkerRowIndex(int position) {
        // Position is a chunk index, not a row index.
        if (position < 0 || position >= markerIndices.size()) {
            StringBuilder sb = new StringBuilder(53);
            sb.append("Position ").append(position).append(" is out of bounds for this buffer");
            throw new IllegalArgumentException(sb.toString());
        }
        return markerIndices.get(position).intValue();
    }

    /**
     * Gets the data at the specified position. The data will be assembled into a single object from
     * the consecutive rows at the specified position.
     */
    @Override
    @KeepForSdk
    public final T get(int position) {
        computeMarkerIndices();
        int rowNum = getMarkerRowIndex(position);
        int numRows = 0;
        // A chunk runs to the next marker, or to the end of the holder for the last chunk. With
        // [0,2,5] and 6 rows, chunk 1 spans 3 rows and chunk 2 spans 1.
        if (position >= 0 && position != markerIndices.size()) {
            int lastIndex = dataHolder.getCount();
            if (position == markerIndices.size() - 1) {
                numRows = lastIndex - markerIndices.get(position).intValue();
            } else {
                numRows = markerIndices.get(position + 1).intValue() -
                        this.markerIndices.get(position).intValue();
            }
            // A single-row chunk whose secondary marker is null is passed on as holding zero rows.
            if (numRows == 1) {
                rowNum = getMarkerRowIndex(position);
                int windowIndex = dataHolder.getWindowIndex(rowNum);
                String secondaryMarker = getSecondaryMarkerColumn();
                if (secondaryMarker != null) {
                    String secondaryMarkerValue = dataHolder.getString(secondaryMarker,
                            rowNum, windowIndex);
                    if (secondaryMarkerValue == null) {
                        numRows = 0;
                    }
                }
            }
        }
        // createItem always gets the chunk's first row, even when numRows is 0.
        return createItem(rowNum, numRows);
    }

    /**
     * Returns the number of chunks in the buffer.
     */
    @Override
    @KeepForSdk
    public int getCount() {
        // Counts chunks, not rows.
        computeMarkerIndices();
        return markerIndices.size();
    }

    /**
     * Gets the column used to determine where "chunks" of rows with repeating columns start.
     */
    @KeepForSdk
    public abstract String getMarkerColumn();

    /**
     * Gets a secondary column used to tell whether a single-row chunk is "empty"; a null value in
     * this column marks the chunk as holding no rows. Returns null when there is no such column.
     */
    @KeepForSdk
    public String getSecondaryMarkerColumn() {
        return null;
    }
}
