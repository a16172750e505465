/*
 * Base for buffers backed by a DataHolder: count, metadata, closed state and release all forward
 * to the holder, and a null holder reads as an empty, closed buffer with null metadata. Subclasses
 * supply only get(int), and both iterators walk positions through this buffer's getCount and get.
 */
package app.data.buffer;

import android.os.Bundle;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.data.DataHolder;

import java.util.Iterator;

public abstract class AbstractDataBuffer<T> implements DataBuffer<T> {

    public final DataHolder dataHolder;

    @KeepForSdk
    public AbstractDataBuffer(DataHolder dataHolder) {
        this.dataHolder = dataHolder;
    }

    @Override
    @Deprecated
    public final void close() {
        // close only defers to release, so an override of release changes both.
        release();
    }

    @Override
    public int getCount() {
        return dataHolder == null ? 0 : dataHolder.getCount();
    }

    @Override
    public Bundle getMetadata() {
        return dataHolder == null ? null : dataHolder.getMetadata();
    }

    @Override
    @Deprecated
    public boolean isClosed() {
        return dataHolder == null || dataHolder.isClosed();
    }

    @Override
    public Iterator<T> iterator() {
        return new DataBufferIterator<T>(this);
    }

    @Override
    public void release() {
        if (dataHolder != null) {
            dataHolder.close();
        }
    }

    @Override
    public Iterator<T> singleRefIterator() {
        return new SingleRefDataBufferIterator<T>(this);
    }

    @Override
    public abstract T get(int position);

}
