package core.app.common.util;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds the form fields of a request: put each field, then build the map handed to
 * CommonPresenter.postData. Values are sent as text; null values are left out.
 */
public class ResponseParser {

    public final Map<String, String> params = new LinkedHashMap<>();

    public ResponseParser put(String key, Object value) {
        if (key != null && value != null) {
            params.put(key, String.valueOf(value));
        }
        return this;
    }

    public ResponseParser putString(String key, String value) {
        return put(key, value);
    }

    /**
     * Adds the fields every report carries: "device_type" (android) and "timestamp" (seconds).
     */
    public ResponseParser withCommonParams() {
        put("device_type", "android");
        put("timestamp", System.currentTimeMillis() / 1000);
        return this;
    }

    public Map<String, String> build() {
        return params;
    }

    public Map<String, String> create() {
        return build();
    }

    public Map<String, String> parse() {
        return build();
    }
}
