// Stand-in for Google Play services (play-services-measurement-impl 17.0.0 internal.measurement.zzfi):
// the exception for malformed protocol-buffer input, with its factories under the names the project
// calls them.
package com.google.android.gms.internal.measurement;

import java.io.IOException;

public class zzfi extends IOException {
    public zzfi(String message) {
        super(message);
    }

    /** Input ended in the middle of a field. */
    public static zzfi zzut() {
        return new zzfi("While parsing a protocol message, the input ended unexpectedly in the middle of a field.");
    }

    /** A length was negative. */
    public static zzfi zzuu() {
        return new zzfi("CodedInputStream encountered an embedded string or message which claimed to have negative size.");
    }

    /** A tag was invalid. */
    public static zzfi zzuw() {
        return new zzfi("Protocol message contained an invalid tag (zero).");
    }

    /** The message could not be parsed. */
    public static zzfi zzva() {
        return new zzfi("Failed to parse the message.");
    }
}
