/*
 * Pretty-prints JSON text with four-space indentation. Input starting with '[' is parsed as an
 * array and anything else as an object; invalid input throws JSONException.
 */
package app.net.http;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonFormatter {

    public static String formatJson(String json) throws JSONException {
        json = json.trim();
        if (json.startsWith("[")) {
            JSONArray object = new JSONArray(json);
            return object.toString(4);
        } else {
            JSONObject object = new JSONObject(json);
            return object.toString(4);
        }
    }

}
