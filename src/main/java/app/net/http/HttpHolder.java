package app.net.http;

import okhttp3.OkHttpClient;

/**
 * The shared client set up through WeHttp.
 */
public class HttpHolder {

    public static HttpConfig getConfig() {
        return WeHttp.getConfig();
    }

    public static OkHttpClient getClient() {
        return WeHttp.getClient();
    }
}
