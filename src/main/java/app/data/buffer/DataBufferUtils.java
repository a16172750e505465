/*
 * Static helpers over DataBuffer: one copies every item out as its frozen form and then closes the
 * buffer, and the others test the buffer's metadata for paging tokens or test the buffer for being
 * non-empty.
 */
package app.data.buffer;

import android.os.Bundle;

import com.google.android.gms.common.annotation.KeepForSdk;

import java.util.ArrayList;
import java.util.Iterator;

public final class DataBufferUtils {

    /**
     * See {@link DataBufferUtils#hasNextPage(DataBuffer)}.
     */
    @KeepForSdk
    public static final String NEXT_PAGE_TOKEN = "next_page_token";

    /**
     * See {@link DataBufferUtils#hasPrevPage(DataBuffer)}.
     */
    @KeepForSdk
    public static final String PREV_PAGE_TOKEN = "prev_page_token";

    public static <T, E extends Freezable<T>> ArrayList<T> freezeAndClose(DataBuffer<E> buffer) {
        ArrayList<T> dataList = new ArrayList<>(buffer.getCount());
        try {
            Iterator<E> iterator = buffer.iterator();
            while (iterator.hasNext()) {
                dataList.add(iterator.next().freeze());
            }
        } finally {
            // Closing sits in finally, so the buffer is released even when iteration or freeze
            // throws; the returned list holds only freeze results.
            buffer.close();
        }
        return dataList;
    }

    /**
     * Determines whether there is more data available in this buffer.
     */
    public static boolean hasNextPage(DataBuffer<?> buffer) {
        Bundle bundle = buffer.getMetadata();
        // Missing metadata, or a Bundle without the key, counts as no further page.
        return (bundle != null) && (bundle.getString(NEXT_PAGE_TOKEN) != null);
    }

    /**
     * Determines if there is data available before this buffer.
     */
    public static boolean hasPrevPage(DataBuffer<?> buffer) {
        Bundle bundle = buffer.getMetadata();
        return (bundle != null) && (bundle.getString(PREV_PAGE_TOKEN) != null);
    }

    public static boolean isNotEmpty(DataBuffer<?> buffer) {
        // A null buffer is treated as empty rather than throwing.
        return (buffer != null) && (buffer.getCount() > 0);
    }
}
