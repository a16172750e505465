// Stand-in for Google Play services (play-services-measurement-impl 17.0.0 internal.measurement.zzdp):
// an immutable byte string, with the members under the names the project calls them
// (zzadh = empty, zzb(..) = copy, zzsa = UTF-8 text, zzsb = valid UTF-8).
package com.google.android.gms.internal.measurement;

import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.NoSuchElementException;

import app.analytics.service.ByteIterator;
import app.analytics.service.ByteIteratorBase;

public class zzdp implements Iterable<Byte> {
    /** The empty byte string. */
    public static final zzdp zzadh = new zzdz(new byte[0]);

    final byte[] bytes;

    zzdp(byte[] bytes) {
        this.bytes = bytes;
    }

    /** A copy of the given range. */
    public static zzdp zzb(byte[] data, int offset, int size) {
        return new zzdz(Arrays.copyOfRange(data, offset, offset + size));
    }

    /** A byte as an unsigned int. */
    public static int zzb(byte b) {
        return b & 0xFF;
    }

    public int size() {
        return bytes.length;
    }

    /** The bytes as UTF-8 text. */
    public final String zzsa() {
        return new String(bytes, StandardCharsets.UTF_8);
    }

    /** Whether the bytes are valid UTF-8. */
    public final boolean zzsb() {
        try {
            StandardCharsets.UTF_8.newDecoder().onMalformedInput(CodingErrorAction.REPORT)
                    .onUnmappableCharacter(CodingErrorAction.REPORT).decode(ByteBuffer.wrap(bytes));
            return true;
        } catch (CharacterCodingException e) {
            return false;
        }
    }

    @Override
    public ByteIterator iterator() {
        return new ByteIteratorBase() {
            private int position;

            @Override
            public boolean hasNext() {
                return position < bytes.length;
            }

            @Override
            public byte nextByte() {
                if (position >= bytes.length) {
                    throw new NoSuchElementException();
                }
                return bytes[position++];
            }
        };
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof zzdp && Arrays.equals(bytes, ((zzdp) o).bytes);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(bytes);
    }
}
