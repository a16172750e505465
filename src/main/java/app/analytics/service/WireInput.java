package app.analytics.service;

import java.io.IOException;

/**
 * A wire-format reader positioned on a field: it reads tags, skips fields and can go back.
 */
public interface WireInput {
    int getPosition();

    /** The next tag, or 0 at the end. */
    int readTag() throws IOException;

    /** Skips the value of the field whose tag was just read. */
    void skipField(int tag) throws IOException;

    /** Goes back to a position, with the given tag as the last one read. */
    void rewind(int position, int tag) throws IOException;
}
