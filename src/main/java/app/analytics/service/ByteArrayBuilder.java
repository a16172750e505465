/*
 * Writes into a fixed-size byte array through a zzee that zzee.o0ooOoO creates over it; callers
 * write via getOutput first, then build calls o00000Oo on that output and wraps the same array in
 * a zzdz.
 */
package app.analytics.service;

import com.google.android.gms.internal.measurement.zzdp;
import com.google.android.gms.internal.measurement.zzdz;
import com.google.android.gms.internal.measurement.zzee;

public final class ByteArrayBuilder {
    public final byte[] buffer;
    public final zzee output;

    public ByteArrayBuilder(int initialCapacity) {
        buffer = new byte[initialCapacity];
        output = zzee.o0ooOoO(buffer);
    }

    public final zzdp build() {
        output.o00000Oo();
        return new zzdz(buffer);
    }

    public final zzee getOutput() {
        return output;
    }

    public ByteArrayBuilder(int initialCapacity, InternalAccessor internalAccessor) {
        this(initialCapacity);
    }
}
