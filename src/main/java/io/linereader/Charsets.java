package io.linereader;

import java.nio.charset.Charset;

/**
 * 字符集常量
 */
public final class Charsets {
    /**
     * LineReader finds line ends by scanning bytes, so only a one-byte-per-character charset
     * decodes correctly: US-ASCII.
     */
    public static final Charset SUPPORTED = Charset.forName("US-ASCII");
}
