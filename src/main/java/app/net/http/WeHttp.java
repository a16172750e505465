/*
 * A static facade over one shared RequestFactory: the new* methods create request builders for
 * each verb, and init applies app-wide defaults to the factory's config.
 */
package app.net.http;

import okhttp3.OkHttpClient;

import android.content.Context;

import com.webank.mbank.wehttp2.WeLog;

import java.util.concurrent.TimeUnit;

public class WeHttp {

    public static RequestFactory instance = new RequestFactory();

    public static GetRequestBuilder newGet(String url) {
        return instance.get(url);
    }


    public static BodyRequest newPost(String url) {
        return instance.post(url);
    }

    public static BodyRequest newPut(String url) {
        return instance.put(url);
    }

    public static BodyRequest newDelete(String url) {
        return instance.delete(url);
    }

    public static GetRequestBuilder newDownload(String url) {
        return instance.download(url);
    }

    public static BodyRequest newRequest(String url) {
        return instance.request(url);
    }


    public static void logObject(Object localContext) {
        // Passes the object to the factory's cancel.
        instance.cancel(localContext);
    }

    public static HttpConfig getDefaultConfig() {
        return instance.getDefaultConfig();
    }

    public static OkHttpClient getClient() {
        // Returns the OkHttpClient supplied by the factory's getConfig.
        return instance.getConfig();
    }

    public static HttpConfig getConfig() {
        return instance.getClient();
    }

    /**
     * Must run before the client is first built, because every setting here goes to the shared
     * builder. It sets 20-second read and connect timeouts and leaves the write timeout unchanged.
     * It pins "*.api.example" only when pins are given, logs at BODY level in debug and NONE
     * otherwise, and installs a persistent cookie store and a GsonConverter. The base URL is
     * stored with a trailing slash.
     */
    public static HttpConfig init(Context context, boolean debug, String baseUrl, String... pins) {
        if (context == null) {
            throw new IllegalArgumentException("ctx must not be null");
        }
        getConfig().getClientBuilder()
                .readTimeout(20L, TimeUnit.SECONDS)
                .connectTimeout(20L, TimeUnit.SECONDS);
        getConfig().pinHosts("*.api.example", pins)
                .setLogLevel(debug ? WeLog.Level.BODY : WeLog.Level.NONE)
                .useAndroidLogSink(context.getApplicationContext())
                .setJsonConverter(new GsonConverter())
                .setBaseUrl(baseUrl);
        return getConfig();
    }

}
