/*
 * Shallowly merges two JSON objects into a new one, skipping null inputs. A JSONException stops
 * the copy and returns whatever was merged so far.
 */
package app.util2;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonMerger {
    // Copies all keys of both objects into a new one; keys of the second win.
    public static JSONObject merge(JSONObject first, JSONObject second) {
        JSONObject merged = new JSONObject();
        try {
            for (JSONObject source : new JSONObject[]{first, second}) {
                if (source != null) {
                    Iterator<String> keys = source.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        // Nested objects and arrays are put as the same instances, so changing
                        // them later also changes the sources.
                        merged.put(key, source.get(key));
                    }
                }
            }
        } catch (JSONException e) {
            SdkLogger.logThrowable(e);
        }
        return merged;
    }
}
