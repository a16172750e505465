/*
 * Iterator over bytes whose nextByte returns each element as a primitive byte.
 */
package app.analytics.service;

import java.util.Iterator;

public interface ByteIterator extends Iterator<Byte> {
    byte nextByte();
}
