package app.data.buffer;

import app.common.rpc.Preconditions;

import com.google.android.gms.common.annotation.KeepForSdk;

import java.util.Iterator;
import java.util.NoSuchElementException;

@KeepForSdk
public class DataBufferIterator<T> implements Iterator<T> {

    /**
     * The DataBuffer on which the iterator is operating.
     */
    public final DataBuffer<T> buffer;

    /**
     * The current data position of this iterator.
     */
    public int position;

    public DataBufferIterator(DataBuffer<T> buffer) {
        this.buffer = Preconditions.checkNotNull(buffer);
        // Starts before the first item, so the first next() pre-increments to position 0.
        position = -1;
    }

    /**
     * Returns {@code true} if the iteration has more elements.
     */
    @Override
    public boolean hasNext() {
        // Count is re-read on every call. With 3 items, positions 0 to 2 are returned; an empty
        // buffer gives -1 < -1, so false.
        return position < buffer.getCount() - 1;
    }

    /**
     * Returns the next element in the iteration.
     */
    @Override
    public T next() {
        if (!hasNext()) {
            // The message holds the last position returned, or -1 if none was.
            throw new NoSuchElementException("Cannot advance the iterator beyond " + position);
        }
        return buffer.get(++position);
    }

    /**
     * Removal is not supported.
     */
    @Override
    public void remove() {
        throw new UnsupportedOperationException("Cannot remove elements from a DataBufferIterator");
    }
}
