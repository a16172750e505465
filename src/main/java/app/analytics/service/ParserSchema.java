package app.analytics.service;

import java.io.IOException;

/**
 * A {@link MessageSchema} that can also read a group, which ends at an end-group tag.
 */
public interface ParserSchema<T> extends MessageSchema<T> {
    /** Reads fields into the message until limit or the endGroup tag; returns the position after. */
    int parseInto(T message, byte[] data, int position, int limit, int endGroup, FlagSupplier holder) throws IOException;
}
