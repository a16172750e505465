/*
 * Routes the boxed Iterator.next through nextByte and makes every iterator built on this base
 * reject remove.
 */
package app.analytics.service;

public abstract class ByteIteratorBase implements ByteIterator {
    @Override
    public Byte next() {
        return Byte.valueOf(nextByte());
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
