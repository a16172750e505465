/*
 * Holds one process-wide OkHttp cookie jar whose cookies are kept per host. OkHttp calls
 * saveFromResponse after each response and loadForRequest before each request, and both pass
 * straight to the CookieStore. The store merges new cookies over stored ones and hands back only
 * those that have not expired.
 */
package core.http.client;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * The app's HTTP cookie store, by host, for handing the backend's cookies to web pages.
 */
public class HttpClient {

    private static final HttpClient INSTANCE = new HttpClient();

    private final CookieManager cookieManager = new CookieManager();

    public static HttpClient getInstance() {
        return INSTANCE;
    }

    public CookieManager getCookieManager() {
        return cookieManager;
    }

    /** A CookieJar for an OkHttpClient that keeps what the server sets. */
    public static class CookieManager implements CookieJar {
        private final CookieStore cookieStore = new CookieStore();

        public CookieStore getCookieStore() {
            return cookieStore;
        }

        @Override
        public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
            cookieStore.saveCookies(url, cookies);
        }

        @Override
        public List<Cookie> loadForRequest(HttpUrl url) {
            return cookieStore.loadCookies(url);
        }
    }

    public static class CookieStore {
        private final Map<String, List<Cookie>> cookies = new ConcurrentHashMap<>();

        public void saveCookies(HttpUrl url, List<Cookie> list) {
            // An old cookie is kept only when no incoming cookie has the same name, domain and
            // path, and the incoming cookies are appended after it, so a cookie that is set again
            // replaces its earlier copy. The lock keeps two saves for one host from losing each
            // other's cookies between the get and the put.
            synchronized (cookies) {
                List<Cookie> merged = new ArrayList<>();
                List<Cookie> old = cookies.get(url.host());
                if (old != null) {
                    for (Cookie kept : old) {
                        if (!sameCookie(kept, list)) {
                            merged.add(kept);
                        }
                    }
                }
                merged.addAll(list);
                cookies.put(url.host(), merged);
            }
        }

        private static boolean sameCookie(Cookie kept, List<Cookie> list) {
            for (Cookie cookie : list) {
                if (cookie.name().equals(kept.name()) && cookie.domain().equals(kept.domain())
                        && cookie.path().equals(kept.path())) {
                    return true;
                }
            }
            return false;
        }

        /** The unexpired cookies kept for the url's host; empty when there are none. */
        public List<Cookie> loadCookies(HttpUrl url) {
            List<Cookie> result = new ArrayList<>();
            // A null url or an unknown host yields an empty list. Expired cookies are filtered out
            // on each read, but they stay in the map until a cookie with the same name, domain and
            // path replaces them.
            List<Cookie> list = url == null ? null : cookies.get(url.host());
            if (list != null) {
                for (Cookie cookie : list) {
                    if (cookie.expiresAt() > System.currentTimeMillis()) {
                        result.add(cookie);
                    }
                }
            }
            return result;
        }
    }
}
