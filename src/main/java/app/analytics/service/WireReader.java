/*
 * Decodes protocol buffer wire format from a byte array one field or value at a time. Each read
 * method takes the current position and returns the position just past what it consumed. The
 * decoded value goes into the shared FlagSupplier holder as intValue, longValue or objectValue, so
 * a caller must read it before the next call overwrites it. A tag holds the field number above its
 * low three bits and the wire type in them. Groups and nested messages recurse through
 * MessageSchema or back into these methods.
 */
package app.analytics.service;

import com.google.android.gms.internal.measurement.zzdp;
import com.google.android.gms.internal.measurement.zzfi;

import java.io.IOException;
import java.util.List;

public final class WireReader {

    /**
     * A byte that is non-negative as a signed Java byte has no continuation bit, so it is the
     * whole value; otherwise the slow path continues with the sign-extended first byte.
     */
    public static int readVarint32(byte[] data, int position, FlagSupplier holder) {
        int result = data[position++];
        if (result >= 0) {
            holder.intValue = result;
            return position;
        }
        return readVarint64Slow(result, data, position, holder);
    }

    /**
     * Moves past one field whose tag is already read, without decoding it; field number zero and
     * unknown wire types, including a stray end-group type 4, throw.
     */
    public static int skipField(int tag, byte[] data, int position, int limit, FlagSupplier holder) throws zzfi {
        if (tag >>> 3 == 0) {
            throw zzfi.zzuw();
        }
        switch (tag & 7) {
            case 0:
                return readVarint64(data, position, holder);
            case 1:
                return position + 8;
            case 2:
                // The returned position after the length varint, plus that length, lands just past
                // the payload.
                return readVarint32(data, position, holder) + holder.intValue;
            case 3:
                // Skip nested fields until the matching end-group tag.
                int endGroup = (tag & -8) | 4;
                int groupTag = 0;
                while (position < limit) {
                    position = readVarint32(data, position, holder);
                    groupTag = holder.intValue;
                    if (groupTag == endGroup) {
                        break;
                    }
                    position = skipField(groupTag, data, position, limit, holder);
                }
                // Running out of input before the end-group tag, or overshooting limit, throws.
                if (position > limit || groupTag != endGroup) {
                    throw zzfi.zzva();
                }
                return position;
            case 5:
                return position + 4;
        }
        throw zzfi.zzuw();
    }

    /**
     * The first value follows the tag the caller already consumed; later values are read only
     * while the next tag equals tag, and on a different tag the returned position sits before it
     * so the caller reads that tag again.
     */
    public static int readRepeatedInt(int tag, byte[] data, int position, int limit, Freezable<?> buffer, FlagSupplier holder) {
        MutableIntList ints = (MutableIntList) buffer;
        position = readVarint32(data, position, holder);
        ints.addInt(holder.intValue);
        while (position < limit) {
            int next = readVarint32(data, position, holder);
            if (tag != holder.intValue) {
                break;
            }
            position = readVarint32(data, next, holder);
            ints.addInt(holder.intValue);
        }
        return position;
    }

    /**
     * Works like skipField but records each field in target under its full tag: varints as longs,
     * fixed widths as raw little-endian numbers, length-delimited payloads as zzdp values, and
     * groups as a nested builder.
     */
    public static int readUnknownField(int tag, byte[] data, int position, int limit, UnknownFieldSetBuilder target, FlagSupplier holder) throws zzfi {
        if (tag >>> 3 == 0) {
            throw zzfi.zzuw();
        }
        switch (tag & 7) {
            case 0:
                position = readVarint64(data, position, holder);
                target.addField(tag, holder.longValue);
                return position;
            case 1:
                target.addField(tag, readLittleEndian64(data, position));
                return position + 8;
            case 2:
                position = readVarint32(data, position, holder);
                int size = holder.intValue;
                // Negative or oversized lengths are rejected before slicing, and an empty payload
                // uses the zzdp.zzadh constant.
                if (size < 0) {
                    throw zzfi.zzuu();
                }
                if (size > data.length - position) {
                    throw zzfi.zzut();
                }
                if (size == 0) {
                    target.addField(tag, zzdp.zzadh);
                } else {
                    target.addField(tag, zzdp.zzb(data, position, size));
                }
                return position + size;
            case 3:
                UnknownFieldSetBuilder nested = UnknownFieldSetBuilder.newBuilder();
                int endGroup = (tag & -8) | 4;
                int groupTag = 0;
                while (position < limit) {
                    // Position moves past the end-group tag only when the tag matches, so a loop
                    // that stops at limit leaves groupTag unmatched and throws below.
                    int next = readVarint32(data, position, holder);
                    groupTag = holder.intValue;
                    if (groupTag == endGroup) {
                        position = next;
                        break;
                    }
                    position = readUnknownField(groupTag, data, next, limit, nested, holder);
                }
                if (position > limit || groupTag != endGroup) {
                    throw zzfi.zzva();
                }
                target.addField(tag, nested);
                return position;
            case 4:
            default:
                throw zzfi.zzuw();
            case 5:
                target.addField(tag, readLittleEndian32(data, position));
                return position + 4;
        }
    }

    /**
     * ORs each further 7-bit group in at shifts of 7, 14, 21 and 28. For the bytes 0xAC 0x02, the
     * first gives 44, the second is non-negative, so the value is 44 | 2 << 7 = 300.
     */
    public static int readVarint64Slow(int firstByte, byte[] data, int position, FlagSupplier holder) {
        int result = firstByte & 127;
        byte b = data[position++];
        if (b >= 0) {
            holder.intValue = result | b << 7;
            return position;
        }
        result |= (b & 127) << 7;
        b = data[position++];
        if (b >= 0) {
            holder.intValue = result | b << 14;
            return position;
        }
        result |= (b & 127) << 14;
        b = data[position++];
        if (b >= 0) {
            holder.intValue = result | b << 21;
            return position;
        }
        result |= (b & 127) << 21;
        b = data[position++];
        if (b >= 0) {
            holder.intValue = result | b << 28;
            return position;
        }
        // Only the low four bits of this fifth group fit in an int; the rest shift out.
        result |= (b & 127) << 28;
        // Skip the remaining continuation bytes of an over-long varint.
        while (data[position++] < 0) {
        }
        holder.intValue = result;
        return position;
    }

    /**
     * parseInto stops at endGroup or limit; the message is then finished and returned in
     * holder.objectValue.
     */
    public static int readMessage(MessageSchema schema, byte[] data, int position, int limit, int endGroup, FlagSupplier holder) throws IOException {
        ParserSchema parser = (ParserSchema) schema;
        Object message = parser.newInstance();
        position = parser.parseInto(message, data, position, limit, endGroup, holder);
        parser.finishMessage(message);
        holder.objectValue = message;
        return position;
    }

    /**
     * Uses the same loop as readRepeatedInt, appending each length-prefixed message to buffer
     * through its List view.
     */
    public static int readRepeatedMessage(MessageSchema<?> schema, int tag, byte[] data, int position, int limit, Freezable<?> buffer, FlagSupplier holder) throws IOException {
        position = readMessageField(schema, data, position, limit, holder);
        ((List<Object>) buffer).add(holder.objectValue);
        while (position < limit) {
            int next = readVarint32(data, position, holder);
            if (tag != holder.intValue) {
                break;
            }
            position = readMessageField(schema, data, next, limit, holder);
            ((List<Object>) buffer).add(holder.objectValue);
        }
        return position;
    }

    /**
     * Reads the length prefix with a one-byte fast path and checks that it fits before limit. It
     * then narrows limit to the message end, so mergeFrom cannot read past it, and returns that
     * end.
     */
    public static int readMessageField(MessageSchema schema, byte[] data, int position, int limit, FlagSupplier holder) throws IOException {
        int next = position + 1;
        int length = data[position];
        if (length < 0) {
            next = readVarint64Slow(length, data, next, holder);
            length = holder.intValue;
        }
        if (length < 0 || length > limit - next) {
            throw zzfi.zzut();
        }
        Object message = schema.newInstance();
        limit = next + length;
        schema.mergeFrom(message, data, next, limit, holder);
        schema.finishMessage(message);
        holder.objectValue = message;
        return limit;
    }

    /**
     * Builds the value least significant byte first, masking each byte with 255 to stop sign
     * extension; the bytes 01 02 00 00 give 513.
     */
    public static int readLittleEndian32(byte[] data, int i) {
        return (data[i] & 255) | ((data[i + 1] & 255) << 8) | ((data[i + 2] & 255) << 16) | ((data[i + 3] & 255) << 24);
    }

    /**
     * Reads one length prefix followed by back-to-back varints; the last varint must end exactly
     * at the end that prefix marks, or the method throws.
     */
    public static int readPackedInt32(byte[] data, int position, Freezable<?> buffer, FlagSupplier holder) throws IOException {
        MutableIntList ints = (MutableIntList) buffer;
        position = readVarint32(data, position, holder);
        int size = holder.intValue + position;
        while (position < size) {
            position = readVarint32(data, position, holder);
            ints.addInt(holder.intValue);
        }
        if (position != size) {
            throw zzfi.zzut();
        }
        return position;
    }

    /**
     * Returns a single non-negative byte at once; otherwise each byte adds seven more bits at the
     * next shift until a byte has its high bit clear.
     */
    public static int readVarint64(byte[] data, int position, FlagSupplier holder) {
        int next = position + 1;
        long result = (long) data[position];
        if (result >= 0) {
            holder.longValue = result;
            return next;
        }
        position = next + 1;
        int b = data[next];
        result = (result & 127) | (((long) (b & 127)) << 7);
        int shift = 7;
        while (b < 0) {
            next = position + 1;
            b = data[position];
            shift += 7;
            result |= ((long) (b & 127)) << shift;
            position = next;
        }
        holder.longValue = result;
        return position;
    }

    /**
     * Each byte is widened to long before shifting, because int shifts of 32 or more wrap.
     */
    public static long readLittleEndian64(byte[] data, int i) {
        return (((long) data[i]) & 255) | ((((long) data[i + 1]) & 255) << 8) | ((((long) data[i + 2]) & 255) << 16) | ((((long) data[i + 3]) & 255) << 24) | ((((long) data[i + 4]) & 255) << 32) | ((((long) data[i + 5]) & 255) << 40) | ((((long) data[i + 6]) & 255) << 48) | ((((long) data[i + 7]) & 255) << 56);
    }

    /**
     * A zero length gives the empty string and a negative one throws; otherwise the bytes are
     * decoded as UTF-8.
     */
    public static int readString(byte[] data, int position, FlagSupplier holder) throws zzfi {
        position = readVarint32(data, position, holder);
        int len = holder.intValue;
        if (len < 0) {
            throw zzfi.zzuu();
        }
        if (len == 0) {
            holder.objectValue = "";
            return position;
        }
        holder.objectValue = new String(data, position, len, Charsets.UTF_8);
        return position + len;
    }

    public static double readDouble(byte[] data, int i) {
        return Double.longBitsToDouble(readLittleEndian64(data, i));
    }

    public static float readFloat(byte[] data, int i) {
        return Float.intBitsToFloat(readLittleEndian32(data, i));
    }

    /**
     * Has the same layout as readString, but decodes through Utf8Decoder.decode.
     */
    public static int readStringRequireUtf8(byte[] data, int position, FlagSupplier holder) throws zzfi {
        position = readVarint32(data, position, holder);
        int len = holder.intValue;
        if (len < 0) {
            throw zzfi.zzuu();
        }
        if (len == 0) {
            holder.objectValue = "";
            return position;
        }
        holder.objectValue = Utf8Decoder.decode(data, position, len);
        return position + len;
    }

    /**
     * Also rejects a length that runs past the end of data before slicing.
     */
    public static int readBytes(byte[] data, int position, FlagSupplier holder) throws zzfi {
        position = readVarint32(data, position, holder);
        int len = holder.intValue;
        if (len < 0) {
            throw zzfi.zzuu();
        }
        if (len > data.length - position) {
            throw zzfi.zzut();
        }
        if (len == 0) {
            holder.objectValue = zzdp.zzadh;
            return position;
        }
        holder.objectValue = zzdp.zzb(data, position, len);
        return position + len;
    }
}
