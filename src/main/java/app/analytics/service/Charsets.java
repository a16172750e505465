/*
 * UTF-8 helpers: toStringUtf8 decodes leniently, while isValidUtf8 runs a strict decoder only to
 * test the bytes.
 */
package app.analytics.service;

import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;

/**
 * UTF-8 conversions of byte arrays.
 */
public final class Charsets {
    public static final java.nio.charset.Charset UTF_8 = StandardCharsets.UTF_8;

    private Charsets() {
    }

    public static String toStringUtf8(byte[] bytes) {
        // Malformed sequences become U+FFFD replacement characters instead of causing an error.
        return new String(bytes, StandardCharsets.UTF_8);
    }

    public static boolean isValidUtf8(byte[] bytes) {
        try {
            // REPORT makes bad input throw instead of being replaced, so the catch returns false;
            // a truncated multi-byte sequence, for example, fails.
            StandardCharsets.UTF_8.newDecoder().onMalformedInput(CodingErrorAction.REPORT)
                    .onUnmappableCharacter(CodingErrorAction.REPORT).decode(ByteBuffer.wrap(bytes));
            return true;
        } catch (CharacterCodingException e) {
            return false;
        }
    }
}
