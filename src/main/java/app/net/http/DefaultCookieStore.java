/*
 * Keeps cookies in an insertion-ordered set that the three synchronized methods share, so saving,
 * reading and clearing never interleave. A save replaces equal cookies with the new ones. A read
 * walks the whole set, drops expired entries as it goes, and returns the live ones that match the
 * url.
 */
package app.net.http;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Cookies kept in memory for the life of the process; expired ones are dropped.
 */
public class DefaultCookieStore implements ClearableCookieStore {

    public final Set<CookieWrapper> cookies = new LinkedHashSet<>();

    @Override
    public synchronized void saveCookies(HttpUrl url, List<Cookie> newCookies) {
        List<CookieWrapper> wrapped = CookieWrapper.wrapAll(newCookies);
        // Equal wrappers are removed first because a set keeps the element already stored when an
        // equal one is added. Without this step, addAll would leave the old cookie's values in
        // place.
        cookies.removeAll(wrapped);
        cookies.addAll(wrapped);
    }

    @Override
    public synchronized List<Cookie> getCookies(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (Iterator<CookieWrapper> it = cookies.iterator(); it.hasNext(); ) {
            Cookie cookie = it.next().getCookie();
            // Expired cookies are removed through the iterator, which is the only way to shrink
            // the set mid-loop without a ConcurrentModificationException; they are never returned,
            // whatever url is asked for.
            if (cookie.expiresAt() < now) {
                it.remove();
            } else if (cookie.matches(url)) {
                result.add(cookie);
            }
        }
        return result;
    }

    @Override
    public synchronized void clearAll() {
        cookies.clear();
    }
}
