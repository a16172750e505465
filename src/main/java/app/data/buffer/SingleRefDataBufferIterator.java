package app.data.buffer;

import java.util.NoSuchElementException;

/**
 * Iterates a buffer through one item object: the first item is fetched once and, when it is a
 * {@link DataBufferRef}, every later step only moves that object to the next row. Items must not be
 * kept beyond the step that returned them.
 */
public class SingleRefDataBufferIterator<T> extends DataBufferIterator<T> {
    private T current;

    public SingleRefDataBufferIterator(DataBuffer<T> buffer) {
        super(buffer);
    }

    @Override
    public T next() {
        if (!hasNext()) {
            throw new NoSuchElementException("Cannot advance the iterator beyond " + position);
        }
        position++;
        if (position == 0 || !(current instanceof DataBufferRef)) {
            current = buffer.get(position);
        } else {
            ((DataBufferRef) current).setPosition(position);
        }
        return current;
    }
}
