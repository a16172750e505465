package api.client.internal;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps results that arrive in the background, by result id, until they are picked up or dropped.
 */
public class BackgroundResultHolder {
    private final Map<Integer, Object> results = new HashMap<>();

    /** Drops the result with the given id; a null id drops nothing. */
    public synchronized void remove(Integer resultId) {
        if (resultId != null) {
            results.remove(resultId);
        }
    }
}
