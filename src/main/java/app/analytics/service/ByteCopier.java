package app.analytics.service;

/**
 * Copies a range of a byte array into a new array.
 */
public interface ByteCopier {
    byte[] copyFrom(byte[] source, int offset, int length);
}
