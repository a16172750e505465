/*
 * Implements JsonConverter by delegating both directions to one JsonHelper created at
 * construction; WeJsonException from parsing propagates to the caller.
 */
package app.net.http;

import app.net.json.JsonHelper;

import com.webank.mbank.wejson.WeJsonException;

public class GsonConverter implements JsonConverter {

    public JsonHelper jsonHelper;

    public GsonConverter() {
        jsonHelper = new JsonHelper();
    }

    @Override
    public <T> String toJson(T t) {
        return jsonHelper.toJson(t);
    }

    @Override
    public <T> T fromJson(String content, Class<T> clz) throws WeJsonException {
        return jsonHelper.fromJson(content, clz);
    }
}
