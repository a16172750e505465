package app.sdk.kit.httpcore;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * Where the HTTP client keeps cookies: saved from each response, loaded for each request.
 */
public interface CookieStore extends CookieJar {

    void saveCookies(HttpUrl url, List<Cookie> cookies);

    List<Cookie> getCookies(HttpUrl url);

    @Override
    default void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        saveCookies(url, cookies);
    }

    @Override
    default List<Cookie> loadForRequest(HttpUrl url) {
        return getCookies(url);
    }
}
