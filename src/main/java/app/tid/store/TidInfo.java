/*
 * Immutable snapshot of a tid, its client key and the millisecond time it was set, as copied out
 * of TidStore.
 */
package app.tid.store;

import android.text.TextUtils;

public class TidInfo {
    public final String tid;
    public final String clientKey;
    public final long timestamp;

    public TidInfo(String tid, String clientKey, long timestamp) {
        this.tid = tid;
        this.clientKey = clientKey;
        this.timestamp = timestamp;
    }

    public String getTid() {
        return this.tid;
    }

    public String getClientKey() {
        return this.clientKey;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    /**
     * Null or an empty tid counts as invalid; an empty client key alone does not.
     */
    public static boolean isInvalid(TidInfo tidInfo) {
        return tidInfo == null || TextUtils.isEmpty(tidInfo.tid);
    }
}
