/*
 * Subclass of TidInfo with a null-tolerant copy factory that rebuilds an instance from another
 * TidInfo's tid, client key and timestamp.
 */
package sdk.api.envelope;

import app.tid.store.TidInfo;

public class Envelope extends TidInfo {

    public Envelope(String tid, String clientKey, long timestamp) {
        super(tid, clientKey, timestamp);
    }

    public static Envelope copyOf(TidInfo src) {
        if (src == null) {
            return null;
        }
        return new Envelope(src.getTid(), src.getClientKey(), src.getTimestamp());
    }
}
