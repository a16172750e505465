/*
 * Copies a byte range with Arrays.copyOfRange, which zero-pads rather than throws when offset +
 * length runs past the source end.
 */
package app.analytics.service;

import java.util.Arrays;

public final class CopyOfRangeByteCopier implements ByteCopier {
    public CopyOfRangeByteCopier() {
    }

    @Override
    public final byte[] copyFrom(byte[] source, int offset, int length) {
        return Arrays.copyOfRange(source, offset, offset + length);
    }

    public CopyOfRangeByteCopier(InternalAccessor internalAccessor) {
        this();
    }
}
