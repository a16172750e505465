/*
 * Turns objects into JSON text and back through one shared Gson instance; a parse failure is
 * rethrown as WeJsonException naming the target class.
 */
package app.net.json;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.webank.mbank.wejson.WeJsonException;

/**
 * JSON to and from objects with Gson.
 */
public class JsonHelper {

    public final Gson gson = new Gson();

    public <T> String toJson(T t) {
        return gson.toJson(t);
    }

    public <T> T fromJson(String content, Class<T> clz) throws WeJsonException {
        try {
            return gson.fromJson(content, clz);
        } catch (JsonParseException e) {
            throw new WeJsonException("can't read " + clz.getName() + " from the reply", e);
        }
    }
}
