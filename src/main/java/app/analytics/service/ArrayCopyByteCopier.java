/*
 * Copies length bytes from offset into a new array with System.arraycopy; out-of-range bounds
 * throw, and the InternalAccessor constructor ignores its argument.
 */
package app.analytics.service;

public final class ArrayCopyByteCopier implements ByteCopier {
    public ArrayCopyByteCopier() {
    }

    @Override
    public final byte[] copyFrom(byte[] source, int offset, int length) {
        byte[] copy = new byte[length];
        System.arraycopy(source, offset, copy, 0, length);
        return copy;
    }

    public ArrayCopyByteCopier(InternalAccessor internalAccessor) {
        this();
    }
}
