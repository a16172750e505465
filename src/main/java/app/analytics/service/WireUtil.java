/*
 * Holds shared tag constants, zero-length arrays of common types, and a helper that counts how
 * many consecutive fields carry one tag and then returns the input to where it started.
 */
package app.analytics.service;

import java.io.IOException;

public final class WireUtil {

    public static final int TAG_END_GROUP = 12;
    public static final int TAG_LENGTH_DELIMITED = 26;
    public static final int TAG_START_GROUP = 11;
    public static final int TAG_VARINT = 16;

    public static final int[] EMPTY_INTS = new int[0];
    public static final long[] EMPTY_LONGS = new long[0];
    public static final float[] EMPTY_FLOATS = new float[0];
    public static final double[] EMPTY_DOUBLES = new double[0];
    public static final boolean[] EMPTY_BOOLEANS = new boolean[0];
    public static final String[] EMPTY_STRINGS = new String[0];
    public static final byte[][] EMPTY_BYTE_ARRAYS = new byte[0][];
    public static final byte[] EMPTY_BYTES = new byte[0];

    /**
     * Expects input to sit just after the first occurrence's tag, which is why count starts at 1.
     * For example, three adjacent fields with tag 26 run skip, read 26, skip, read 26, skip, then
     * read another tag, returning 3.
     */
    public static final int countRepeated(WireInput input, int tag) throws IOException {
        int position = input.getPosition();
        int count = 1;
        // 跳过重复的字段
        input.skipField(tag);

        // 检查后续是否还有相同的 tag
        while (input.readTag() == tag) {
            input.skipField(tag);
            count++;
        }
        // 回退到初始位置
        input.rewind(position, tag);

        return count;
    }
}
