/*
 * Abstract destination that takes a range of a byte array and may throw IOException.
 */
package app.analytics.service;

import java.io.IOException;

public abstract class ByteSink {
    public abstract void write(byte[] buffer, int offset, int length) throws IOException;
}
