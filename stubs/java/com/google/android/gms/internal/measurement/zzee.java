// Stand-in for Google Play services (play-services-measurement-impl 17.0.0 internal.measurement.zzee):
// an output stream over a fixed byte array; o0ooOoO makes one, o00000Oo checks it is full.
package com.google.android.gms.internal.measurement;

public class zzee {
    private final byte[] buffer;
    private int position;

    private zzee(byte[] buffer) {
        this.buffer = buffer;
    }

    /** A stream that writes into the given array. */
    public static zzee o0ooOoO(byte[] buffer) {
        return new zzee(buffer);
    }

    /** Writes raw bytes. */
    public final void write(byte[] data, int offset, int length) {
        System.arraycopy(data, offset, buffer, position, length);
        position += length;
    }

    /** Throws unless the whole array has been written. */
    public final void o00000Oo() {
        if (buffer.length - position != 0) {
            throw new IllegalStateException("Did not write as much data as expected.");
        }
    }
}
