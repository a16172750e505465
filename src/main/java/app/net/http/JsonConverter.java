/*
 * Converts objects to JSON text and parses JSON text into a given class.
 */
package app.net.http;

import com.webank.mbank.wejson.WeJsonException;

public interface JsonConverter {
    <T> String toJson(T t);

    <T> T fromJson(String content, Class<T> clz) throws WeJsonException;
}
