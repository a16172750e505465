package app.analytics.service;

import java.io.IOException;

/**
 * Creates and fills messages of one type from wire-format bytes.
 */
public interface MessageSchema<T> {
    T newInstance();

    /** Reads the fields in data[position, limit) into the message. */
    void mergeFrom(T message, byte[] data, int position, int limit, FlagSupplier holder) throws IOException;

    /** Makes the message's repeated fields immutable once it is read. */
    void finishMessage(T message);
}
