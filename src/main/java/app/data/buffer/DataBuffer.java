package app.data.buffer;

import android.os.Bundle;

import com.google.android.gms.common.annotation.KeepForSdk;

import api.client.internal.Releasable;

import java.util.Iterator;

/**
 * Indexed, iterable view of items that also holds releasable resources; valid positions run from 0
 * to getCount() minus one.
 */
public interface DataBuffer<T> extends Releasable, Iterable<T> {

    /**
     * Deprecated; releases the buffer.
     */
    @Deprecated
    void close();

    /**
     * Get the data at the specified position. 
     */
    T get(int position);

    /**
     * Returns the number of items in the buffer.
     */
    int getCount();

    /**
     * Returns the metadata that may have been attached to the underlying buffer.
     */
    @KeepForSdk
    Bundle getMetadata();

    /**
     * Deprecated; tells whether the buffer has been released.
     */
    @Deprecated
    boolean isClosed();

    /**
     * Returns an iterator over the data.
     */
    @Override
    Iterator<T> iterator();

    /**
     * Releases the resources associated with this buffer.
     */
    @Override
    void release();

    /**
     * Returns a single-reference iterator over the data.
     */
    Iterator<T> singleRefIterator();
}
